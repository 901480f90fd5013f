/*
 * Binds the settings row's title and description text views from the inflated row and clears them
 * again on unbind, which may run only once per binding.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class SettingsItemHolder_ViewBinding implements Unbinder {

	private SettingsItemHolder target;


	public SettingsItemHolder_ViewBinding(SettingsItemHolder target, View source)
	{
		this.target = target;

		// Throws if the view id is absent from the row or is not an AppCompatTextView; the quoted
		// field name goes into that error message.
		target.title = Utils.findRequiredViewAsType(source,
				R.id.tv_title, "field 'title'", AppCompatTextView.class);
		target.description = Utils.findRequiredViewAsType(source,
				R.id.tv_description, "field 'description'", AppCompatTextView.class);
	}


	@Override
	public void unbind()
	{
		SettingsItemHolder target = this.target;

		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Target is cleared before the fields, so a second unbind call fails the check above.
		this.target = null;

		target.title = null;
		target.description = null;
	}
}
