/*
 * Shows one earnings entry as a list row and reports taps on it. bindView takes the title from a
 * built-in earnings type when an ordinal is stored, and otherwise from the user-defined type name.
 * It then fills in a month-and-day date, the value with the settings currency, and the mileage. A
 * tap posts the kept item as sticky and then a plain click event, so the click's handler can read
 * the item from the bus.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.EarningsItemClickEvent;
import com.my.motorcycle.model.object.EarningsType;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.Utils;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EarningsItemHolder extends BaseViewHolder<EarningsItem> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;
    @BindView(R.id.tv_date)
    protected AppCompatTextView date;
    @BindView(R.id.tv_price)
    protected AppCompatTextView price;
    @BindView(R.id.tv_mileage)
    protected AppCompatTextView mileage;

    /**
     * Set on each bind and read by onClick, so a tap reports the entry the row currently shows.
     */
    private EarningsItem item;

    EarningsItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(EarningsItem data) {
        item = data;
        if (data.getEarningsType() != null) {
            EarningsType type = EarningsType.EarningsTypeEnum.getEarningsTypeByOrdinal(data.getEarningsType());
            if (type != null) {
                title.setText(itemView.getContext().getString(type.getTitle()));
            }
        } else {
            title.setText(data.getEarningsUserType());
        }

        // The stored date is parsed into a Date before being reformatted; on a ParseException the
        // stack trace is printed and binding continues with price and mileage.
        try {
            Date d = DateUtils.getDate(data.getDate());
            date.setText(DateUtils.getMonthAndDayDate(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currencyValue = DataUtils.getNumberWithTwoDecimalPlaces(data.getValue()) + " "
                + itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        // Prepends a zero when the number starts with a comma, e.g. ",75 " plus the currency name
        // becomes "0,75 " plus the currency name.
        if (currencyValue.startsWith(","))
            currencyValue = "0" + currencyValue;
        price.setText(currencyValue);
        mileage.setText(String.valueOf(data.getMileage()));
    }


    @Override
    public void onClick(View v) {
        EventBus.getDefault().postSticky(item);
        EventBus.getDefault().post(new EarningsItemClickEvent());
    }
}
