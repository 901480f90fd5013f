/*
 * Shows one vehicle row with name, brand, model and either an active marker or a "more" icon, and
 * turns clicks into one of two EventBus posts. A tap on the more icon posts a
 * VehiclesItemMoreClickEvent with the vehicle id, its active flag and the icon's position. A tap
 * anywhere else posts the vehicle as a sticky event followed by a VehicleClickEvent.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.VehicleClickEvent;
import com.my.motorcycle.event.VehiclesItemMoreClickEvent;
import com.my.motorcycle.model.realm.Vehicle;

import org.greenrobot.eventbus.EventBus;

public class VehicleHolder extends BaseViewHolder<Vehicle> implements View.OnClickListener {

    @BindView(R.id.tv_name)
    protected AppCompatTextView name;

    @BindView(R.id.tv_brand)
    protected AppCompatTextView brand;

    @BindView(R.id.tv_model)
    protected AppCompatTextView model;

    @BindView(R.id.iv_more)
    protected AppCompatImageView more;

    @BindView(R.id.iv_active)
    protected AppCompatImageView active;

    private Vehicle item;


    VehicleHolder(View itemView)
    {
        super(itemView);

        itemView.setOnClickListener(this);
        // The more icon must already be bound once super returns, since it gets the same listener
        // as the whole row.
        more.setOnClickListener(this);
    }


    public void bindView(Vehicle item)
    {
        this.item = item;

        // Without a name the brand takes the name slot and the brand line is hidden; the else
        // branch shows it again because a recycled row may have hidden it.
        if (this.item.getName() == null || this.item.getName().isEmpty()) {
            name.setText(this.item.getBrand());
            brand.setVisibility(View.GONE);
        } else {
            name.setText(this.item.getName());
            brand.setText(this.item.getBrand());
            brand.setVisibility(View.VISIBLE);
        }

        model.setText(this.item.getModel());

        // Tagging the icon with the id lets onClick check that the click belongs to the vehicle
        // currently bound.
        more.setTag(this.item.getId());

        // Exactly one of the two icons is visible: an active vehicle shows the marker, any other
        // shows the more icon.
        more.setVisibility(this.item.isActive() ? View.GONE : View.VISIBLE);
        active.setVisibility(this.item.isActive() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view)
    {
        if ((view.getId() == R.id.iv_more) && view.getTag().equals(item.getId())) {
            float x = view.getLeft();
            // Example: icon parent top 240 plus icon top 16 gives y 256, while x is the icon's
            // left edge inside its parent.
            float y = ((View) view.getParent()).getTop() + view.getTop();

            EventBus.getDefault().post(new VehiclesItemMoreClickEvent(item.getId(), item.isActive(), x, y));
        } else {
            EventBus.getDefault().postSticky(item);

            EventBus.getDefault().post(new VehicleClickEvent());
        }
    }
}
