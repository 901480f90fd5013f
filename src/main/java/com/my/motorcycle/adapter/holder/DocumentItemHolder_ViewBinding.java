/*
 * Connects a DocumentItemHolder's five view fields to the views in its row layout, and later
 * clears them. The constructor looks up each id in source and stores the typed view in the holder.
 * unbind drops its own holder reference before nulling each field.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class DocumentItemHolder_ViewBinding implements Unbinder {
    private DocumentItemHolder target;

    public DocumentItemHolder_ViewBinding(DocumentItemHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the
        // requested class; the quoted field name goes into the error message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", AppCompatImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", AppCompatTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'description'", AppCompatTextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'value'", AppCompatTextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DocumentItemHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.description = null;
        target.value = null;
        target.date = null;
    }
}
