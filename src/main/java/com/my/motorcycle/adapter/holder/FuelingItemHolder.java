/*
 * Shows one fueling entry as a list row and reports taps on it. bindView keeps the item, sets a
 * fixed fueling title, and formats the stored date as month and day. It then fills in the value
 * with the currency chosen in settings and the mileage. A tap posts the kept item as sticky and
 * then a plain click event.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.FuelingItemClickEvent;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.DateUtils;
import com.my.motorcycle.utils.Utils;

import java.text.ParseException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FuelingItemHolder extends BaseViewHolder<FuelingItem>
        implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;
    @BindView(R.id.tv_date)
    protected AppCompatTextView date;
    @BindView(R.id.tv_price)
    protected AppCompatTextView price;
    @BindView(R.id.tv_mileage)
    protected AppCompatTextView mileage;

    /**
     * Set on each bind; the later steps of bindView and onClick both read this field.
     */
    private FuelingItem item;

    FuelingItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(FuelingItem data) {
        item = data;
        // Every fueling row gets the same title; nothing in the item changes it.
        title.setText(itemView.getContext().getString(R.string.menu_title_fueling));
        try {
            // The stored date is parsed into a Date first; if parsing fails the stack trace is
            // printed and the remaining fields are still bound.
            Date d = DateUtils.getDate(item.getDate());
            date.setText(DateUtils.getMonthAndDayDate(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String currencyValue = DataUtils.getNumberWithTwoDecimalPlaces(item.getValue()) + " "
                + itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        // Adds a leading zero when the formatted number begins with a comma, e.g. ",90 " plus the
        // currency name becomes "0,90 " plus the currency name.
        if (currencyValue.startsWith(","))
            currencyValue = "0" + currencyValue;
        price.setText(currencyValue);
        mileage.setText(String.valueOf(item.getMileage()));
    }

    @Override
    public void onClick(View v) {
        // The sticky item goes out before the click event, so subscribers reacting to the click
        // can already read it.
        EventBus.getDefault().postSticky(item);
        EventBus.getDefault().post(new FuelingItemClickEvent());
    }
}
