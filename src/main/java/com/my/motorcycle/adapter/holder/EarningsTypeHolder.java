/*
 * Shows a built-in earnings type as a single-title row and, on tap, posts a click event carrying
 * that type. bindView stores the type so onClick can send it.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.EarningsTypeClickEvent;
import com.my.motorcycle.model.object.EarningsType;

import org.greenrobot.eventbus.EventBus;

public class EarningsTypeHolder extends BaseViewHolder<EarningsType> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private EarningsType data;

    EarningsTypeHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(EarningsType data) {
        this.data = data;
        title.setText(itemView.getContext().getString(data.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // The chosen type travels inside the event itself; unlike the item holders, nothing is
        // posted as sticky.
        EventBus.getDefault().post(new EarningsTypeClickEvent(data));
    }
}
