/*
 * Shows one ticket row with a fixed title, its points, its expiry date and its value followed by
 * the currency name from preferences. A click posts the ticket as a sticky event and then a
 * TicketClickEvent on the default EventBus, so a subscriber can find out which ticket was chosen.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.TicketClickEvent;
import com.my.motorcycle.model.realm.Ticket;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class TicketItemHolder extends BaseViewHolder<Ticket> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_description)
    protected AppCompatTextView description;

    @BindView(R.id.tv_value)
    protected AppCompatTextView value;

    @BindView(R.id.tv_date)
    protected AppCompatTextView date;

    private Ticket item;


    TicketItemHolder(View itemView)
    {
        super(itemView);

        itemView.setOnClickListener(this);
    }


    public void bindView(Ticket item)
    {
        this.item = item;

        this.title.setText(itemView.getContext().getString(R.string.ticket));
        // Points are converted to a string and filled into the points template; the expiry date
        // goes into its template as the ticket returns it.
        this.description.setText(String.format(itemView.getContext().getString(R.string.points),
                String.valueOf(item.getTicketPoints())));
        this.date.setText(String.format(itemView.getContext().getString(R.string.expiry_date),
                item.getExpirationDate()));

        // Number and currency name are joined by a single space, and the currency ordinal is
        // mapped the same way as in the settings rows.
        String valueText = DataUtils.getNumberWithTwoDecimalPlaces(item.getValue()) + " " +
                itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(),
                        false));

        // values below one may be formatted without a leading zero
        if (valueText.startsWith(",")) {
            // Example: a formatted text of ",50" followed by the currency becomes "0,50" followed
            // by the same currency.
            valueText = "0" + valueText;
        }

        this.value.setText(valueText);
    }


    @Override
    public void onClick(View view)
    {
        // The sticky post comes first, so the ticket is already held by the bus when subscribers
        // of the click event look for it; it stays held after the click until removed.
        EventBus.getDefault().postSticky(item);

        EventBus.getDefault().post(new TicketClickEvent());
    }
}
