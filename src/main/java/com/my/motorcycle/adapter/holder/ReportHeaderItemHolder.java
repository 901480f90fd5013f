/*
 * Heading row of a report. bindView shows the resolved title with " -" appended. Below it go the
 * total amount to two decimals, the currency name chosen in settings, and a lowercase "total"
 * label in parentheses.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.model.object.ReportHeaderItem;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;

public class ReportHeaderItemHolder extends BaseViewHolder<ReportHeaderItem> {

    @BindView(R.id.tv_title)
    protected AppCompatTextView title;

    @BindView(R.id.tv_text)
    protected AppCompatTextView text;

    ReportHeaderItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(ReportHeaderItem item) {
        String value = itemView.getContext().getString(item.getTitle()) + " -";
        title.setText(value);

        double amount = item.getTotalAmount();
        // This rounds to cents: 3.14159 becomes 314.159, rounds to 314, and divides back to 3.14.
        double roundedAmount = Math.round(amount * 100.0) / 100.0;

        String amountText = DataUtils.getNumberWithTwoDecimalPlaces(roundedAmount) + " " +
                itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false)) +
                " (" + itemView.getContext().getString(R.string.total).toLowerCase() + ")";

        // Text that starts with a comma gets a leading zero, so ",50 ..." becomes "0,50 ...".
        if (amountText.startsWith(","))
            amountText = "0" + amountText;

        text.setText(amountText);
    }
}
