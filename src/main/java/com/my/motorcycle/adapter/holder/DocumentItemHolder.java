/*
 * Shows one stored document as a list row and reports taps on it. bindView keeps the item, picks
 * icon and title from the document-type ordinal (with a fallback pair), then fills in the number,
 * the expiry date and a value followed by the currency chosen in settings. A tap publishes the
 * kept item as a sticky event and then a plain click event, so whoever handles the click can fetch
 * the item from the bus.
 */
package com.my.motorcycle.adapter.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.my.motorcycle.R;
import com.my.motorcycle.event.DocumentClickEvent;
import com.my.motorcycle.model.object.DocumentType;
import com.my.motorcycle.model.realm.Document;
import com.my.motorcycle.prefs.PrefsHelper;
import com.my.motorcycle.utils.DataUtils;
import com.my.motorcycle.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class DocumentItemHolder extends BaseViewHolder<Document> implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    protected AppCompatImageView icon;
    @BindView(R.id.tv_title)
    protected AppCompatTextView title;
    @BindView(R.id.tv_description)
    protected AppCompatTextView description;
    @BindView(R.id.tv_value)
    protected AppCompatTextView value;
    @BindView(R.id.tv_date)
    protected AppCompatTextView date;

    /**
     * Set on each bindView call and read by onClick, so a tap reports the document this recycled
     * row currently shows.
     */
    private Document item;

    DocumentItemHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindView(Document data) {
        item = data;
        // A null ordinal and an ordinal the lookup turns into null both end in the same fallback:
        // the insurance icon and the generic document title.
        if (data.getDocumentType() != null) {
            DocumentType type = DocumentType.DocumentTypeEnum.getDocumentTypeByOrdinal(data.getDocumentType());
            if (type != null) {
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), type.getDrawableId()));
                title.setText(itemView.getContext().getString(type.getTitle()));
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_insurance));
                title.setText(itemView.getContext().getString(R.string.document));
            }
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_insurance));
            title.setText(itemView.getContext().getString(R.string.document));
        }
        description.setText(data.getDocumentNumber());
        date.setText(String.format(itemView.getContext().getString(R.string.expiry_date), data.getExpirationDate()));
        String currencyValue = DataUtils.getNumberWithTwoDecimalPlaces(data.getValue()) + " "
                + itemView.getContext().getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(), false));
        // A formatted number that begins with a comma gets a leading zero, e.g. ",50 " plus the
        // currency name becomes "0,50 " plus the currency name.
        if (currencyValue.startsWith(","))
            currencyValue = "0" + currencyValue;
        value.setText(currencyValue);
    }


    @Override
    public void onClick(View v) {
        // The sticky post comes first so the item is already on the bus when subscribers react to
        // the click event.
        EventBus.getDefault().postSticky(item);
        EventBus.getDefault().post(new DocumentClickEvent());
    }
}
