/*
 * Binds the menu entry's icon and title views from the inflated row and nulls them on unbind,
 * which is allowed once per binding.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class VehiclesContextMenuItemHolder_ViewBinding implements Unbinder {

	private VehiclesContextMenuItemHolder target;


	public VehiclesContextMenuItemHolder_ViewBinding(VehiclesContextMenuItemHolder target,
													 View source)
	{
		this.target = target;

		// The icon must be an AppCompatImageView and the title an AppCompatTextView, or the lookup
		// throws naming the field.
		target.icon = Utils.findRequiredViewAsType(source,
				R.id.iv_icon, "field 'icon'", AppCompatImageView.class);
		target.title = Utils.findRequiredViewAsType(source,
				R.id.tv_title, "field 'title'", AppCompatTextView.class);
	}


	@Override
	public void unbind()
	{
		VehiclesContextMenuItemHolder target = this.target;

		// Reached on a repeated unbind, because the first call nulls target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.icon = null;
		target.title = null;
	}
}
