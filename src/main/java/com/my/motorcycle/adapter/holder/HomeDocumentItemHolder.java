/*
 * Row holder for a document entry in a home list. bindView fills an icon, a month-and-day date, a
 * title and a description from one HomeDocumentItem, using the item view's context to resolve the
 * drawable and string resources.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.model.object.HomeDocumentItem;
import com.my.motorcycle.utils.DateUtils;

import java.util.Date;

public class HomeDocumentItemHolder extends BaseViewHolder<HomeDocumentItem> {
    @BindView(R.id.iv_icon)
    protected AppCompatImageView icon;

    @BindView(R.id.tv_date)
    protected AppCompatTextView date;

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_description)
    protected AppCompatTextView description;

    HomeDocumentItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(HomeDocumentItem item) {
        long dateTime = item.getDateTime();
        Date date1 = new Date(dateTime);

        date.setText(DateUtils.getMonthAndDayDate(date1));

        // getDrawableId is used as a drawable resource id and getTitle as a string resource id; an
        // id that is not among the resources makes these lookups throw.
        icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), item.getDrawableId()));

        title.setText(itemView.getContext().getString(item.getTitle()));

        description.setText(item.getDescription());
    }
}
