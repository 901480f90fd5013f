/*
 * Binds the vehicle row's three text views and two image views from the inflated row and releases
 * them on unbind; a second unbind throws.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class VehicleHolder_ViewBinding implements Unbinder {

	private VehicleHolder target;


	public VehicleHolder_ViewBinding(VehicleHolder target, View source)
	{
		this.target = target;

		// Lookups throw when an id is missing or its view has another type; text fields expect
		// AppCompatTextView, the icons AppCompatImageView.
		target.name = Utils.findRequiredViewAsType(source,
				R.id.tv_name, "field 'name'", AppCompatTextView.class);
		target.brand = Utils.findRequiredViewAsType(source,
				R.id.tv_brand, "field 'brand'", AppCompatTextView.class);
		target.model = Utils.findRequiredViewAsType(source,
				R.id.tv_model, "field 'model'", AppCompatTextView.class);
		target.more = Utils.findRequiredViewAsType(source,
				R.id.iv_more, "field 'more'", AppCompatImageView.class);
		target.active = Utils.findRequiredViewAsType(source,
				R.id.iv_active, "field 'active'", AppCompatImageView.class);
	}


	@Override
	public void unbind()
	{
		VehicleHolder target = this.target;

		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Clearing target first makes any later unbind fail the null check instead of nulling the
		// fields again.
		this.target = null;

		target.name = null;
		target.brand = null;
		target.model = null;
		target.more = null;
		target.active = null;
	}
}
