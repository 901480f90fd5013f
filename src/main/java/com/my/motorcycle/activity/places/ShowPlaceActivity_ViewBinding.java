package com.my.motorcycle.activity.places;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;

/**
 * Binds the place details' text views; the base binding looks for a progress view, which this
 * layout does not have, and leaves it null.
 */
public class ShowPlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowPlaceActivity target;

  public ShowPlaceActivity_ViewBinding(ShowPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPlaceActivity_ViewBinding(ShowPlaceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at bind time if the id is missing or has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.tvCoordinates = Utils.findRequiredViewAsType(source, R.id.tv_coordinates, "field 'tvCoordinates'", AppCompatTextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", AppCompatTextView.class);
    target.layoutNotes = Utils.findRequiredViewAsType(source, R.id.layout_notes, "field 'layoutNotes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowPlaceActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvCoordinates = null;
    target.tvNotes = null;
    target.layoutNotes = null;

    super.unbind();
  }
}
