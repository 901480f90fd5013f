/*
 * Looks up the single title view for an EarningsTypeHolder in its row layout and nulls it again on
 * unbind.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class EarningsTypeHolder_ViewBinding implements Unbinder {
    private EarningsTypeHolder target;

    public EarningsTypeHolder_ViewBinding(EarningsTypeHolder target, View source) {
        this.target = target;

        // Throws if source has no such id or the view has the wrong class.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        EarningsTypeHolder target = this.target;
        // A repeated unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
