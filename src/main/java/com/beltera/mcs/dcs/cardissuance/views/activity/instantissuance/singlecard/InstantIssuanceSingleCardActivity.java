/*
 * Shows the one instant-issued card that a card-info response holds and then moves the user on to
 * the plastic card step. setupView inflates the layout, reads the application reference from the
 * launching intent and the response from DcsManager, and wires the continue button. onCreate then
 * fills the card image, the holder name and the card number from the first card in that response.
 * Pressing continue passes the same application reference to GetPlasticCardActivity and closes
 * this screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.singlecard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.BitmapUtils;
import com.beltera.mcs.CardLogoLoader;
import com.beltera.mcs.FontUtils;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardDetails;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.GetPlasticCardActivity;

public class InstantIssuanceSingleCardActivity extends DcsBaseActivity implements View.OnClickListener, ActionCallback {

    /**
     * Reference read from the launching intent and passed unchanged to the plastic card step; it
     * also keys the discard popup.
     */
    private String applicationReference;
    /**
     * Taken from DcsManager rather than from the intent, so that store must hold the instant card
     * info before this screen opens.
     */
    private InstantCardInfoResponse.ResponseDataList cardInfoResponse;
    /**
     * Set only from the first entry of the response's card list; stays null when the list is null
     * or empty.
     */
    private InstantCardDetails cardDetails;

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void setupView() {
        // getSystemService returns Object, so the name produced here must resolve to a
        // LayoutInflater or the cast fails.
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(4, ""));

        View view = inflater.inflate(R.layout.activity_issuance_single_card_product_details, null);

        // Must run before setContentLayout and setupDiscardPopup, because the popup uses
        // applicationReference set here.
        readIntentExtras();

        setContentLayout(view);

        setupDiscardPopup(applicationReference, DcsBaseActivity.DCS_DISCARD_POPUP.INSTANT_ISSUANCE);
        setDiscardEnabled(true);

        ((Button) findViewById(R.id.continue_button)).setOnClickListener(this);

    }

    /**
     * Reads cardInfoResponse, which only readIntentExtras sets, so nothing is filled in if
     * setupView has not run first. An empty card list leaves every card view untouched.
     */
    public void populateCardDetails()
    {
        if (cardInfoResponse != null && cardInfoResponse.getCardDetails() != null) {

            if (!cardInfoResponse.getCardDetails().isEmpty()) {
                cardDetails = cardInfoResponse.getCardDetails().get(0);
            }

            if (!cardInfoResponse.getCardDetails().isEmpty()) {
                loadCardImage();
                showCardHolderName();
                showCardNumber();
            }
        }
    }

    /**
     * Loads the issuer logo and the card bitmap only when the image string is non-empty.
     * Base64.decode throws IllegalArgumentException on malformed input, and that is not caught
     * here.
     */
    private void loadCardImage() {
        if (cardDetails != null) {
            if (cardDetails.getImage() != null) {
                String cardByteArray = cardDetails.getImage();
                if (!TextUtils.isEmpty(cardByteArray)) {
                    ImageView image = findViewById(R.id.card_issuer_logo);
                    CardLogoLoader.loadBankLogo(this, image);
                    byte[] decodedString = Base64.decode(cardByteArray, Base64.DEFAULT);
                    if (decodedString != null) {
                        ImageView cardImage = findViewById(R.id.card_image);
                        // The bitmap is sampled against the card width and height dimension
                        // resources, which keeps the decoded image near the size of the card view.
                        cardImage.setImageBitmap(BitmapUtils.decodeSampledBitmap(decodedString, getResources().getDimension(R.dimen.card_width), getResources().getDimension(R.dimen.card_height)));
                    }
                }
            }
        }
    }

    /**
     * Joins first and last name with one space, or uses whichever one is present. For example,
     * "Ann" and "Lee" give "Ann Lee", and a last name alone gives "Lee". With no names the view is
     * left as it is.
     */
    private void showCardHolderName() {

        if (cardInfoResponse.getUserDetails() != null) {

            String cardHolderName = null;

            if (cardInfoResponse.getUserDetails().getFirstName() != null) {
                cardHolderName = cardInfoResponse.getUserDetails().getFirstName();
            }

            if (cardInfoResponse.getUserDetails().getLastName() != null) {

                if (cardHolderName != null) {
                    cardHolderName = new StringBuilder().append(cardHolderName).append(" ").append(cardInfoResponse.getUserDetails().getLastName()).toString();
                } else {
                    cardHolderName = cardInfoResponse.getUserDetails().getLastName();
                }
            }

            if (cardHolderName != null) {
                // if name length is more than 21, the rest is cut off and a suffix appended
                String cardHolderNameTrimmed = cardHolderName.length() > 21 ? new StringBuilder().append(cardHolderName.substring(0, 21)).append(StringDecoder2.decodeString(29, "")).toString() : cardHolderName;

                TextView cardHolderNameView = findViewById(R.id.card_holder_name);
                cardHolderNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cardHolderNameView.setText(cardHolderNameTrimmed);
                FontUtils.applyFont(this, cardHolderNameView);
            }

        }
    }

    /**
     * Size, letter spacing and font are applied even when no number is present. The number text
     * and the info text are only set together when a number exists.
     */
    private void showCardNumber() {

        TextView cardNumberView = findViewById(R.id.card_number_view);
        cardNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        cardNumberView.setLetterSpacing(0.2f);
        FontUtils.applyFont(this, cardNumberView);
        TextView singleCardIssuanceText = findViewById(R.id.single_card_issuance_text);

        if (cardDetails != null && cardDetails.getCrdNo() != null) {
            cardNumberView.setText(cardDetails.getCrdNo().replace("", getString(R.string.dcs_card_mask_dot)));
            singleCardIssuanceText.setText(getString(R.string.dcs_instant_issuance_single_card_info));
        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        applicationReference = intent.getStringExtra(StringDecoder2.decodeString(125, ""));
        cardInfoResponse = DcsManager.getInstance().getInstantCardInfo();

    }

    private void openPlasticCardActivity() {

        Intent i = new Intent(this, GetPlasticCardActivity.class);
        // The key used here comes from a different decoder call than the one used to read the
        // reference, so the two calls must resolve to the key that GetPlasticCardActivity reads.
        i.putExtra(StringDecoder.decodeString("", 177), applicationReference);
        startActivity(i);
        // finish removes this screen, so pressing back from the plastic card step does not come
        // back here.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.continue_button) {
            openPlasticCardActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate, so the card views exist by the time they are filled.
            this.populateCardDetails();
        } catch (InstantIssuanceSingleCardActivity$IOException e) {

        }     }

    /**
     * Called back when an action ends, and hides the loading view shown by the base activity.
     */
    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
