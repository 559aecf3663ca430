/*
 * Shows the digital and the physical card from an instant-issuance response side by side, then
 * hands off to the plastic-card screen. initViews inflates the layout and calls loadIssuanceData,
 * which reads the product code from the launching intent and the response from the DcsManager
 * singleton. It then finds the views of both card containers and ends with bindCardDetails. That
 * method picks the digital and physical cards by type and fills images, holder names, numbers and
 * finally content descriptions, which read back the text set just before. The continue button
 * forwards the product code and closes this screen.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.instantissuance.dualcard;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * The view fields are assigned in initViews and must be set before bindCardDetails runs, because
 * every setter below dereferences them without null checks.
 */
public class InstantIssuanceDualCardActivity extends DcsBaseActivity implements View.OnClickListener, ActionCallback {

    /**
     * digitalCard and physicalCard are filled only by bindCardDetails. Each stays null when no
     * card of its type is in the response, and a later card of the same type replaces an earlier
     * one.
     */
    private InstantCardDetails digitalCard;
    private InstantCardDetails physicalCard;
    private ImageView digitalCardImage;
    private ImageView physicalCardImage;
    private TextView digitalCardHolderName;
    private TextView physicalCardHolderName;
    private TextView digitalCardNumber;
    private TextView physicalCardNumber;
    /**
     * Taken from DcsManager in loadIssuanceData. setCardHolderName uses it without a null check
     * and is reached only after bindCardDetails has checked it.
     */
    private InstantCardInfoResponse.ResponseDataList responseData;
    private String productCode;

    @Override
    public void onDcsCallback() {
    }

    /**
     * Builds accessibility text for each card container from the holder name and number views. It
     * must run after setCardHolderName and setCardNumbers, since it reads their text; a card
     * missing either value gets no description.
     */
    private void setContentDescriptions() {
        RelativeLayout digitalCard;
        // Integer.parseInt("0") is 0, so branches guarded this way always take the else path; the
        // same holds for every such check in this class.
        if (Integer.parseInt("0") != 0) {
            digitalCard = null;
        } else {
            digitalCard = findViewById(R.id.digital_card_container);
        }
        RelativeLayout physicalCard;
        if (Integer.parseInt("0") != 0) {
            physicalCard = null;
        } else {
            physicalCard = findViewById(R.id.physical_card_container);
        }
        if (!TextUtils.isEmpty(this.digitalCardHolderName.getText())) {
            if (!TextUtils.isEmpty(this.digitalCardNumber.getText())) {
                // The digital card joins name and number with a decoded separator, while the
                // physical card below uses a single space.
                digitalCard.setContentDescription(this.digitalCardHolderName.getText() + StringDecoder.decodeString("Zv'(6\"(e", 62) + this.digitalCardNumber.getText());
            }
        }
        if (!TextUtils.isEmpty(this.physicalCardHolderName.getText())) {
            if (!TextUtils.isEmpty(this.physicalCardNumber.getText())) {
                physicalCard.setContentDescription(this.physicalCardHolderName.getText() + " " + this.physicalCardNumber.getText());
            }
        }
    }

    /**
     * Decodes each card's Base64 image with default flags and samples the bitmap down toward the
     * card_width and card_height dimensions. A card without an image, or with an empty string,
     * keeps whatever the ImageView already shows. Base64.decode throws IllegalArgumentException on
     * malformed input.
     */
    private void loadCardImages() {
        if (this.digitalCard != null) {
            if (this.digitalCard.getImage() != null) {
                String encodedString = this.digitalCard.getImage();
                if (!TextUtils.isEmpty(encodedString)) {
                    byte[] imageByteArray = Base64.decode(encodedString, 0);
                    if (imageByteArray != null) {
                        this.digitalCardImage.setImageBitmap(BitmapUtils.decodeSampledBitmap(imageByteArray, getResources().getDimension(R.dimen.card_width), getResources().getDimension(R.dimen.card_height)));
                    }
                }
            }
        }
        if (this.physicalCard != null && this.physicalCard.getImage() != null) {
            String encodedString = this.physicalCard.getImage();
            if (!TextUtils.isEmpty(encodedString)) {
                byte[] imageByteArray = Base64.decode(encodedString, 0);
                if (imageByteArray != null) {
                    this.physicalCardImage.setImageBitmap(BitmapUtils.decodeSampledBitmap(imageByteArray, getResources().getDimension(R.dimen.card_width), getResources().getDimension(R.dimen.card_height)));
                }
            }
        }
    }

    /**
     * Shows each masked card number with every "X" replaced by the dcs_card_mask_dot string. For
     * example, "XXXX 1234" becomes four mask strings, a space and 1234. Unit 2 is scaled pixels,
     * so the number is 18sp with 0.2em letter spacing.
     */
    private void setCardNumbers() {
        if (this.digitalCard != null && this.digitalCard.getCrdNo() != null) {
            String extrackedNumber;
            if (Integer.parseInt("0") != 0) {
                extrackedNumber = null;
            } else {
                extrackedNumber = this.digitalCard.getCrdNo();
            }
            String cardNo;
            if (Integer.parseInt("0") != 0) {
                cardNo = null;
            } else {
                cardNo = extrackedNumber.replace("X", getString(R.string.dcs_card_mask_dot));
            }
            if (Integer.parseInt("0") == 0) {
                this.digitalCardNumber.setTextSize(2, 18.0f);
            }
            this.digitalCardNumber.setLetterSpacing(0.2f);
            FontUtils.applyFont(this, this.digitalCardNumber);
            this.digitalCardNumber.setText(cardNo);
        }
        if (this.physicalCard != null && this.physicalCard.getCrdNo() != null) {
            String extrackedNumber;
            if (Integer.parseInt("0") != 0) {
                extrackedNumber = null;
            } else {
                extrackedNumber = this.physicalCard.getCrdNo();
            }
            String cardNo;
            if (Integer.parseInt("0") != 0) {
                cardNo = null;
            } else {
                cardNo = extrackedNumber.replace("X", getString(R.string.dcs_card_mask_dot));
            }
            if (Integer.parseInt("0") == 0) {
                this.physicalCardNumber.setTextSize(2, 18.0f);
            }
            this.physicalCardNumber.setLetterSpacing(0.2f);
            FontUtils.applyFont(this, this.physicalCardNumber);
            this.physicalCardNumber.setText(cardNo);
        }
    }

    /**
     * Builds one holder name for both cards: first and last name joined by a space, or whichever
     * of the two is present. When both are missing the name views are left untouched.
     */
    private void setCardHolderName() {
        String fullName = null;
        if (this.responseData.getUserDetails() != null) {
            if (this.responseData.getUserDetails().getFirstName() != null) {
                fullName = this.responseData.getUserDetails().getFirstName();
            }
            String firstName;
            if (this.responseData.getUserDetails().getLastName() != null) {
                if (fullName != null) {
                    String lastName;
                    StringBuilder append;
                    if (Integer.parseInt("0") != 0) {
                        lastName = null;
                        append = null;
                    } else {
                        append = new StringBuilder().append(fullName);
                        lastName = " ";
                    }
                    if (Integer.parseInt("0") != 0) {
                        firstName = null;
                    } else {
                        append.append(lastName);
                        firstName = this.responseData.getUserDetails().getLastName();
                    }
                    firstName = append.append(firstName).toString();
                } else {
                    firstName = this.responseData.getUserDetails().getLastName();
                }
                fullName = firstName;
            }
            if (fullName != null) {
                // Names longer than 21 characters keep their first 21 and get a decoded suffix.
                // For example, a 25-character name becomes 21 characters plus that suffix.
                if (fullName.length() > 21) {
                    String str1;
                    StringBuilder append1;
                    if (Integer.parseInt("0") != 0) {
                        append1 = null;
                        str1 = null;
                    } else {
                        append1 = new StringBuilder();
                        str1 = fullName.substring(0, 21);
                    }
                    if (Integer.parseInt("0") == 0) {
                        append1.append(str1);
                        str1 = StringDecoder.decodeString("spq", 45 * 17);
                    }
                    fullName = append1.append(str1).toString();
                }
                if (Integer.parseInt("0") == 0) {
                    // 15sp, set before the text and font so both cards render the name alike.
                    this.digitalCardHolderName.setTextSize(2, 15.0f);
                }
                this.digitalCardHolderName.setText(fullName);
                InstantIssuanceDualCardActivity activity;
                if (Integer.parseInt("0") != 0) {
                    activity = null;
                } else {
                    activity = this;
                }
                FontUtils.applyFont(activity, this.digitalCardHolderName);
                if (Integer.parseInt("0") == 0) {
                    this.physicalCardHolderName.setTextSize(2, 15.0f);
                }
                this.physicalCardHolderName.setText(fullName);
                FontUtils.applyFont(this, this.physicalCardHolderName);
            }
        }
    }

    /**
     * Must run before setupDcsToolbar in initViews, because the toolbar title is the productCode
     * read here. productCode is null if the intent lacks the extra.
     */
    private void loadIssuanceData() {
        Intent intent;
        if (Integer.parseInt("0") != 0) {
            intent = null;
        } else {
            intent = getIntent();
        }
        String decodeString2;
        if (Integer.parseInt("0") != 0) {
            decodeString2 = null;
        } else {
            decodeString2 = StringDecoder2.decodeString(50, "apfpsyGmsopx");
        }
        String productCode;
        if (Integer.parseInt("0") != 0) {
            productCode = null;
        } else {
            productCode = intent.getStringExtra(decodeString2);
        }
        this.productCode = productCode;
        // Read again from the singleton on every initViews call, so the screen shows whatever
        // response DcsManager holds at that moment.
        this.responseData = DcsManager.getInstance().getInstantCardResponseData();
    }

    /**
     * Does nothing unless the response has a non-empty card list. Each non-null card must carry a
     * non-null type, because equals is called on that type. A type that matches neither decoded
     * constant is ignored.
     */
    private void bindCardDetails() {
        if (this.responseData != null && this.responseData.getCardDetails() != null && !this.responseData.getCardDetails().isEmpty()) {
            for (InstantCardDetails card : this.responseData.getCardDetails()) {
                if (card != null) {
                    String str;
                    if (Integer.parseInt("0") != 0) {
                        str = null;
                    } else {
                        str = card.getCardType();
                    }
                    String decodeString = StringDecoder.decodeString("@LAN\\HF", 1100 / 234);
                    if (Integer.parseInt("0") != 0) {
                        decodeString = null;
                    }
                    if (str.equals(decodeString)) {
                        this.digitalCard = card;
                    } else {
                        if (Integer.parseInt("0") != 0) {
                            str = null;
                        } else {
                            str = card.getCardType();
                        }
                        decodeString = StringDecoder.decodeString("E^NKPYZP", 63 * 11);
                        if (Integer.parseInt("0") != 0) {
                            decodeString = null;
                        }
                        if (str.equals(decodeString)) {
                            this.physicalCard = card;
                        }
                    }
                }
            }
            // Names and numbers must be set before setContentDescriptions, which reads them from
            // the views.
            loadCardImages();
            setCardHolderName();
            setCardNumbers();
            setContentDescriptions();
        }
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(24, "txctiiAvngnbp`t"));
        // The inflated root is handed to setDcsContentView instead of being attached here, so
        // inflate gets no parent.
        View rootView = inflater.inflate(R.layout.activity_issuance_dual_card_product_details, null);
        // Loads the product code before the toolbar needs it.
        loadIssuanceData();
        setDcsContentView(rootView);
        setupDcsToolbar(this.productCode, DcsBaseActivity.DCS_DISCARD_POPUP.ENABLED);
        setToolbarBackEnabled(true);
        // Both containers reuse the same child ids (card_image, card_holder_name,
        // card_number_view), so each lookup is scoped to its own container rather than to the
        // activity.
        RelativeLayout digitalCardView = findViewById(R.id.digital_card_container);
        RelativeLayout physicalCardView = findViewById(R.id.physical_card_container);
        FrameLayout digitalRibbonContainer = digitalCardView.findViewById(R.id.digital_card_ribbon_container);
        // Raises the ribbon above its siblings in the digital container so the card image does not
        // cover it.
        digitalRibbonContainer.bringToFront();
        digitalRibbonContainer.setVisibility(View.VISIBLE);
        this.digitalCardImage = digitalCardView.findViewById(R.id.card_image);
        this.physicalCardImage = physicalCardView.findViewById(R.id.card_image);
        this.digitalCardHolderName = digitalCardView.findViewById(R.id.card_holder_name);
        this.physicalCardHolderName = physicalCardView.findViewById(R.id.card_holder_name);
        this.digitalCardNumber = digitalCardView.findViewById(R.id.card_number_view);
        this.physicalCardNumber = physicalCardView.findViewById(R.id.card_number_view);
        Button continueButton = findViewById(R.id.continue_button);
        ImageView digitalCardLogo = digitalCardView.findViewById(R.id.card_issuer_logo);
        ImageView physicalCardLogo = physicalCardView.findViewById(R.id.card_issuer_logo);
        CardLogoLoader.loadBankLogo(this, digitalCardLogo);
        CardLogoLoader.loadBankLogo(this, physicalCardLogo);
        // Fonts are applied here for the empty views and again in the setters after text is set.
        FontUtils.applyFont(this, this.digitalCardNumber);
        FontUtils.applyFont(this, this.physicalCardNumber);
        FontUtils.applyFont(this, this.digitalCardHolderName);
        FontUtils.applyFont(this, this.physicalCardHolderName);
        continueButton.setOnClickListener(this);
        // Runs last because it writes into the view fields assigned above.
        bindCardDetails();
    }

    @Override
    public void onClick(View v) {
        Intent nextActivity;
        // Only the continue button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.continue_button) {
            if (Integer.parseInt("0") != 0) {
                nextActivity = null;
            } else {
                nextActivity = new Intent(this, GetPlasticCardActivity.class);
                // Passes on the product code from the launching intent under a decoded key.
                nextActivity.putExtra(StringDecoder.decodeString("veumldTxdzcu", 5), this.productCode);
            }
            startActivity(nextActivity);
            // finish removes this screen, so going back from the next screen skips it.
            finish();
        }
    }

    @Override
    public void onAction() {
        // Hides the loading view from DcsBaseActivity when the callback fires.
        dismissDcsLoadingView();
    }
}
