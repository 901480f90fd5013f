/*
 * Shows a user-defined earnings type by name and reports two different taps. A tap on the row
 * posts a select event, and a tap on the delete icon posts a delete event. Both events carry the
 * type stored by the last bindView.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.EarningsUserTypeClickEvent;
import com.my.motorcycle.event.EarningsUserTypeDeleteClickEvent;
import com.my.motorcycle.model.realm.EarningsUserType;

import org.greenrobot.eventbus.EventBus;

public class EarningsUserTypeHolder extends BaseViewHolder<EarningsUserType>
        implements View.OnClickListener {

    @BindView(R.id.iv_delete)
    protected AppCompatImageView delete;
    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private EarningsUserType data;

    EarningsUserTypeHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // One listener serves both the row and the delete icon, and onClick tells them apart by
        // view id. This call works only because the base constructor has already bound delete.
        delete.setOnClickListener(this);
    }

    @Override
    public void bindView(EarningsUserType data) {
        this.data = data;
        title.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete)
            EventBus.getDefault().post(new EarningsUserTypeDeleteClickEvent(data));
        else
            EventBus.getDefault().post(new EarningsUserTypeClickEvent(data));
    }
}
