/*
 * Shows a built-in expense type as a single-title row and, on tap, posts a click event carrying
 * that type. bindView stores the type for onClick.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.ExpensesTypeClickEvent;
import com.my.motorcycle.model.object.ExpensesType;

import org.greenrobot.eventbus.EventBus;

public class ExpensesTypeHolder extends BaseViewHolder<ExpensesType> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    private ExpensesType data;

    ExpensesTypeHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(ExpensesType data) {
        this.data = data;
        title.setText(itemView.getContext().getString(data.getTitle()));
    }

    @Override
    public void onClick(View v) {
        // The type rides inside the event itself; unlike the item holders, nothing is posted as
        // sticky.
        EventBus.getDefault().post(new ExpensesTypeClickEvent(data));
    }
}
