/*
 * Shows the terms that a card-issuance signature covers, makes the user tick an agreement box,
 * collects a signature in a separate dialog activity and submits it with the terms' IDs. initView
 * binds the views and reads item IDs from the launching intent, then either shows an error dialog
 * or asks the presenter for the first item. showSignatures, invoked through CardSignatureView,
 * fills the description and builds clickable terms text. On Next, an unticked box gets a message
 * and a ticked one opens the signature dialog. Its result is read back from the SignatureData
 * singleton, which onDestroy clears.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beltera.mcs.ActionCallback;
import com.beltera.mcs.CardIssuanceDialogs;
import com.beltera.mcs.R;
import com.beltera.mcs.SignaturePresenter;
import com.beltera.mcs.CardSignatureView;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureData;
import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;
import com.beltera.mcs.dcs.cardissuance.manager.CardIssuanceManager;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox;

import java.util.ArrayList;

public class SignatureActivity extends DcsBaseActivity implements CardSignatureView, View.OnClickListener, ActionCallback {

    private SignaturePresenter signaturePresenter;

    private Button nextButton;
    private Button declineButton;
    private TextView termsText;
    private LinearLayout termsCheckboxLayout;

    private TextView signatureDescription;
    private OndotBrandedCheckBox termsCheckbox;
    private TextView agreementCheckboxText;

    private View termsSeparator;

    /**
     * agreementAccepted becomes true only through syncAgreementChecked, after a signature is
     * captured with the box ticked; it decides whether Next submits or reopens the signature
     * dialog.
     */
    private boolean agreementAccepted = false;
    private boolean signatureCaptured = false;

    /**
     * These three are copied from SignatureData after the signature dialog returns RESULT_OK.
     */
    private byte[] signatureBytes;
    private String signatureMethod = null;
    private String signedName = null;

    /**
     * Read from the launching intent; only its first element is ever requested from the presenter.
     */
    private  ArrayList<Integer> itemIds;
    /**
     * Set by showSignatures; submitSignature sends the ID of every entry here.
     */
    private ArrayList<SignatureItem> signatureItems;



    @Override
    public void initView() {
        signaturePresenter = new SignaturePresenter(this, this);
        setContentLayout((((LayoutInflater) getSystemService(StringDecoder2.decodeString(1485, ""))).inflate(R.layout.activity_signature, null)));
        configureToolbar(true, false, "", null, null);
        enableBackNavigation(true);
        // Views must be bound before the presenter's callbacks can write to them, and itemIds must
        // be loaded before showEmptyListError reads it.
        bindViews();
        loadItemsFromIntent();
        showEmptyListError();
    }
    private void loadItemsFromIntent(){
        if (getIntent() != null) {
            // If the extra is absent, getSerializableExtra returns null and the error dialog is
            // shown next.
            itemIds = (ArrayList<Integer>) getIntent().getSerializableExtra(StringDecoder2.decodeString(3, ""));
        }
    }
    private void bindViews() {
        signatureDescription = findViewById(R.id.text_signature_sign_description);
        termsSeparator = findViewById(R.id.terms_separator);
        nextButton = findViewById(R.id.button_signature_next);
        declineButton = findViewById(R.id.button_terms_conditions_decline);
        termsText = findViewById(R.id.terms_links);
        termsCheckboxLayout = findViewById(R.id.terms_checkbox_layout);
        termsCheckbox = findViewById(R.id.terms_checkbox);
        agreementCheckboxText = findViewById(R.id.checkbox_agreement_text);
        nextButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);

        // Tapping the label text toggles the checkbox in onClick, so the whole row acts as the
        // control.
        agreementCheckboxText.setOnClickListener(this);


    }
    private boolean isAgreementChecked() {
        try {
            return termsCheckbox.isChecked();
        } catch (NullPointerException e) {}
        return false;
    }
    private void showEmptyListError(){

        // For itemIds [7, 9] only 7 is requested; null or empty shows the error dialog instead.
        if (itemIds == null || itemIds.isEmpty()) {
            OnDotDialogUtils.showDialog((Context) this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_content_list_is_empty));
        }else{
            signaturePresenter.requestSignature(itemIds.get(0));
        }

    }
    private void submitSignature() {
        try {
            // A null or zero-length signature shows the not-found dialog rather than submitting.
            if (!(signatureBytes == null || signatureBytes.length <= 0)) {
                ArrayList<Integer> termsIds = new ArrayList();
                // If signatureItems is still null, this loop throws and the catch ends the method
                // without a dialog.
                for (SignatureItem item : this.signatureItems) {
                    termsIds.add(item.getId());
                }
                signaturePresenter.submitSignature(termsIds, this.signatureMethod, this.signedName, this.signatureBytes);
                return;
            }
            OnDotDialogUtils.showDialog((Context) this, getString(R.string.dcs_error_dialog_title), getString(R.string.dcs_signature_image_not_found));
        } catch (NullPointerException ignored) {
        }
    }
    private void openSignatureDialog() {
        try {
            // The result is delivered to onReceiveActivityResult; request code 0 is not checked
            // there.
            getActivityResultHelper().launch(new Intent(getApplicationContext(), SignatureDialogActivity.class), 0, this);
        } catch (NullPointerException ignored) {
        }
    }
    @Override
    public void clearSignatures() {

        try {
            // Clearing is handed to CardIssuanceManager, with this activity passed in both
            // argument positions.
            CardIssuanceManager.getInstance().onJourneyHidden(this,this);
        }catch (NullPointerException e){}
    }
    @Override
    public void showSignatures(String hiddenText, String title, ArrayList<SignatureItem> content) {
        if (hiddenText != null) {
            // The first argument becomes the toolbar title, with the discard popup enabled for
            // back navigation.
            setToolbarTitle(hiddenText, DCS_DISCARD_POPUP.ENABLED);
        }
        if (title != null) {
           signatureDescription.setText(title);
           termsSeparator.setVisibility(View.VISIBLE);
        }
        if (content != null ) {
            signatureItems = content;

            // sigTerms holds one false per item and is used only to test for a non-empty list, so
            // the checkbox row appears only when content has at least one item.
            ArrayList<Boolean> sigTerms = new ArrayList<>();
            for (int i = 0; i < signatureItems.size(); i++) {
                sigTerms.add(false);
            }

            if(!sigTerms.isEmpty()){
                termsCheckboxLayout.setVisibility(View.VISIBLE);
                updateAgreementDescription();
            }
            // Runs even for an empty list, leaving the terms text blank.
            renderTermsText();
        }
    }

    @Override
    public void showTitle(String title) {

    }
    private void renderTermsText() {

        try {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < signatureItems.size(); i++) {
                SignatureItem item = signatureItems.get(i);
                // Null items and items with empty content are skipped, but appendItemContent still
                // picks separators by position in the full list.
                if (item != null && !TextUtils.isEmpty(item.getContent())) {
                    appendItemContent(i,s);
                }
            }

            termsText.setText(s);
            linkifyTerms();

        } catch (NullPointerException ignored) {
        }
    }
    private void linkifyTerms() {
        String textStr = termsText.getText().toString();
        SpannableString spannableString = new SpannableString(textStr);

        // Each span covers the first occurrence of the item's content in the rendered text, so two
        // items with identical content both land on the same span range.
        for (final SignatureItem item : signatureItems) {
            if (item != null && !TextUtils.isEmpty(item.getContent())) {
                ClickableSpan clickableSpan = new ClickableSpan(){
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens the details screen with the item's terms ID and content as extras.
                        Intent intent = new Intent(widget.getContext(), SignatureAgreementDetailsActivity.class);
                        intent.putExtra(StringDecoder2.decodeString(6, ""), item.getTermsId());
                        intent.putExtra(StringDecoder2.decodeString(120, ""), item.getContent());
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        ds.setUnderlineText(false);
                        // Stays 0 if the attribute lookup throws.
                        int color = 0;

                        try {
                             color = getColorFromAttr(R.attr.color_attr_app_hyperlink);
                        }catch (NullPointerException e){}

                        ds.setColor(color);
                    }
                };
                spannableString.setSpan(clickableSpan, textStr.indexOf(item.getContent()), textStr.indexOf(item.getContent()) + item.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Set on every pass, so the text shown after the last item carries all spans.
                termsText.setText(spannableString);
                // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
                // highlight hides the press colour.
                termsText.setMovementMethod(LinkMovementMethod.getInstance());
                termsText.setHighlightColor( Color.TRANSPARENT);
                termsText.setOnClickListener(view -> handleSpanTap(view));
            }
        }

    }
    // Taps outside the links are ignored.
    private static void handleSpanTap(View view) {

    }
    /**
     * Builds the accessibility description from the accept-terms string, a separator and one of
     * two state strings chosen by whether the checkbox is ticked.
     */
    private void updateAgreementDescription() {
        String declinedText = StringDecoder.decodeString("",3);
        if (!termsCheckbox.isChecked()){


            declinedText = StringDecoder.decodeString("",28);
        }

        termsCheckboxLayout.setContentDescription(new StringBuilder().append(getString(R.string.dcs_accept_terms_esignature)).append(StringDecoder.decodeString("",9)).append(declinedText).toString());
    }
    private void appendItemContent(int i, StringBuilder sBuilder) {

        // For three items, the first gets a leading prefix before its content, a separator follows
        // the first, a different separator follows the second, and nothing follows the last.
        if(i==0){
            sBuilder.append(StringDecoder2.decodeString(150,"")+signatureItems.get(i).getContent());
        }else{
            sBuilder.append(signatureItems.get(i).getContent());
        }

        if ((i < signatureItems.size() - 1)) {
            if (i == signatureItems.size() - 2) {
                sBuilder.append(StringDecoder2.decodeString(6,""));
            } else {
                sBuilder.append(StringDecoder2.decodeString(-1,""));
            }
        }

    }
    /**
     * Only a ticked box copies signatureCaptured; an unticked box leaves agreementAccepted as it
     * was.
     */
    private void syncAgreementChecked() {
        if(isAgreementChecked()){
            agreementAccepted = signatureCaptured;
        }
    }





    @Override
    public void onClick(View v) {
        try {
            // Example: box ticked and no signature yet opens the dialog; an OK result with bytes
            // then sets signatureCaptured and agreementAccepted and submits at once, and a later
            // Next submits again without reopening the dialog.
            if (v == nextButton) {
                if (!isAgreementChecked()) {
                    CardIssuanceDialogs.showMessage(this, getString(R.string.app_appName_value), getString(R.string.dcs_accept_terms_to_proceed_text));
                } else if (agreementAccepted) {
                    submitSignature();
                } else {
                    this.openSignatureDialog();
                }
            } else if (v == declineButton) {
                showDiscardDialog(this);
            } else if(v == agreementCheckboxText){
                // The description is refreshed after the toggle so accessibility text matches the
                // new state.
                termsCheckbox.setChecked(!termsCheckbox.isChecked());
                updateAgreementDescription();
            }
        } catch (NullPointerException ignored) {
        }
    }
    @Override
    protected void onDestroy() {

        try {
            super.onDestroy();
            // Discards the signature held in the shared singleton when this screen is destroyed.
            SignatureData.getInstance().clearData();
        }catch (NullPointerException e){}

    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onReceiveActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK leaves the stored signature fields unchanged.
        if (resultCode == Activity.RESULT_OK && getIntent() != null) {
            signatureBytes = SignatureData.getInstance().getSignatureByteArray();
            signatureMethod = SignatureData.getInstance().getSignatureMethod();
            signedName = SignatureData.getInstance().getSignedName();

            // The three fields are overwritten even when the bytes are null, but nothing is
            // submitted then.
            if (signatureBytes != null) {
                signatureCaptured = true;
                syncAgreementChecked();
                submitSignature();
            }

        }
    }

    @Override
    public void onAction() {
        dismissDcsLoadingView();
    }
}
