/*
 * Shows a card summary row. setValue casts its argument to CardSummaryModel, passes the user name
 * and the layout's ViewFlipper to OnDotAppUtils.showUserNames, and writes the card type and number
 * into one text view. The context stored during initialisation is the one showUserNames receives
 * later. getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueContainer;
import com.beltera.mcs.dynamicworkflow.views.models.CardSummaryModel;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Shows the card's user names and its card type with number.
 */
public class CardSummaryView extends LinearLayout implements ValueContainer {
    private TextView summaryText;
    /**
     * initView stores the context given to the constructor so that setValue can pass it to
     * showUserNames.
     */
    private Context context;

    public CardSummaryView(Context context) {
        super(context);
        initView(context);
    }

    public CardSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        View rootView = Integer.parseInt("0") != 0 ? null : View.inflate(context, R.layout.row_card_summary, this);
        summaryText = rootView.findViewById(R.id.txtCardNumber);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            // Any other non-null type throws ClassCastException here. A null value is ignored and
            // leaves the row unchanged.
            CardSummaryModel cardSummaryModel = (CardSummaryModel) value;
            String username = cardSummaryModel.getUsername();
            // The flipper is looked up on every call instead of being cached in initView, so it is
            // found inside this view's inflated children each time.
            ViewFlipper userNamesFlipper = findViewById(R.id.vfUserNames);
            OnDotAppUtils.showUserNames(context, username, userNamesFlipper, null, true);
            summaryText.setText(cardSummaryModel.getCrdTypeWithNo1());
        }
    }
}
