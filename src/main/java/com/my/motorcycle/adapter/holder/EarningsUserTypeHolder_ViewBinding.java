/*
 * Binds an EarningsUserTypeHolder's title and delete views from its row layout and clears both on
 * unbind. The constructor assigns each typed view. unbind drops the holder reference first, so a
 * second call is caught.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class EarningsUserTypeHolder_ViewBinding implements Unbinder {
    private EarningsUserTypeHolder target;

    public EarningsUserTypeHolder_ViewBinding(EarningsUserTypeHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the requested
        // class.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        EarningsUserTypeHolder target = this.target;
        // A second unbind throws instead of nulling fields on a holder that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.delete = null;
    }
}
