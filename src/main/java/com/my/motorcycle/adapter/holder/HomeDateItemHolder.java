/*
 * Row holder that shows one month-and-year heading in a home list, taken from a HomeDateItem's
 * timestamp.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.model.object.HomeDateItem;
import com.my.motorcycle.utils.DateUtils;

import java.util.Date;

public class HomeDateItemHolder extends BaseViewHolder<HomeDateItem> {
    @BindView(R.id.date)
    protected AppCompatTextView date;

    HomeDateItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(HomeDateItem item) {
        // The stored time is moved forward by one millisecond before formatting, so 1000 becomes
        // 1001.
        long dateTime = item.getDateTime() + 1L;
        Date date1 = new Date(dateTime);

        date.setText(DateUtils.getMonthAndYearDate(date1));
    }
}
