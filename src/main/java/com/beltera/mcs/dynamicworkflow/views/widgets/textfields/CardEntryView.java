package com.beltera.mcs.dynamicworkflow.views.widgets.textfields;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.CameraPermissionManager;
import com.beltera.mcs.R;

/**
 * Card entry of a workflow form: the card's front image, the card number and a button that scans
 * the number with the camera. The scan's result comes back to the hosting screen, which writes the
 * number into this field.
 */
public class CardEntryView extends CardNumberView {

    /** Longest card number (ISO/IEC 7812). */
    private static final int MAX_CARD_NUMBER_LENGTH = 19;

    public CardEntryView(Context context) {
        super(context);
        ImageView cardFrontImage = new ImageView(context);
        cardFrontImage.setId(R.id.img_card_front);
        cardFrontImage.setAdjustViewBounds(true);
        addView(cardFrontImage, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView scanButton = new TextView(context);
        scanButton.setText(R.string.app_text_scan_card_title);
        scanButton.setGravity(Gravity.CENTER_VERTICAL);
        scanButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_horizontal_card), null, null, null);
        scanButton.setOnClickListener(v -> new CameraPermissionManager(getContext()).ensurePermission());
        addView(scanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setFilterAndFormatter(MAX_CARD_NUMBER_LENGTH);
    }
}
