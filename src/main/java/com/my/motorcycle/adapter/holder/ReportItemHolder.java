/*
 * Report line that shows an amount above its label and posts a ReportItemClickEvent with the
 * item's report header type when tapped. Unlike the header row, the amount goes in title, ending
 * with " -", and the resolved title string goes in text.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.ReportItemClickEvent;
import com.my.motorcycle.model.object.ReportItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class ReportItemHolder extends BaseViewHolder<ReportItem> implements View.OnClickListener {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_text)
    protected AppCompatTextView text;

    private ReportItem item;

    ReportItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(ReportItem item) {
        this.item = item;

        double amount = this.item.getTotalAmount();
        // Two-decimal rounding: for example, 7.456 times 100 is 745.6, which rounds to 746 and
        // gives 7.46.
        double roundedAmount = Math.round(amount * 100.0) / 100.0;

        String amountText = DataUtils.getNumberWithTwoDecimalPlaces(roundedAmount) + " " +
                itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false)) +
                " -";

        // A leading comma gets a "0" prefix, so ",25 ..." turns into "0,25 ...".
        if (amountText.startsWith(",")) {
            amountText = "0" + amountText;
        }

        title.setText(amountText);

        text.setText(itemView.getContext().getString(this.item.getTitle()));
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new ReportItemClickEvent(item.getReportHeaderType()));
    }
}
