/*
 * Binds the ticket row's four text views (title, description, value, date) from the inflated row
 * and nulls them on unbind, which may run only once.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.motorcycle.R;

public class TicketItemHolder_ViewBinding implements Unbinder {

	private TicketItemHolder target;


	public TicketItemHolder_ViewBinding(TicketItemHolder target, View source)
	{
		this.target = target;

		// Each lookup throws if its id is missing from the row or is not an AppCompatTextView,
		// naming the field in the message.
		target.title = Utils.findRequiredViewAsType(source,
				R.id.tv_title, "field 'title'", AppCompatTextView.class);
		target.description = Utils.findRequiredViewAsType(source,
				R.id.tv_description, "field 'description'", AppCompatTextView.class);
		target.value = Utils.findRequiredViewAsType(source,
				R.id.tv_value, "field 'value'", AppCompatTextView.class);
		target.date = Utils.findRequiredViewAsType(source,
				R.id.tv_date, "field 'date'", AppCompatTextView.class);
	}


	@Override
	public void unbind()
	{
		TicketItemHolder target = this.target;

		// A second unbind ends here with IllegalStateException, because the first call nulls
		// target below.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		target.title = null;
		target.description = null;
		target.value = null;
		target.date = null;
	}
}
