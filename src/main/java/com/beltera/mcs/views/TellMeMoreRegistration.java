/*
 * Shows a help popup for the one-time security code step of registration. initViews inflates the
 * popup layout, reads a hyperlink flag from PreferenceListStore and three boolean extras from the
 * launching intent, then calls bindOtpPopup. bindOtpPopup looks up twelve paired title and option
 * TextViews, hides or relabels rows based on those flags, resolves a support number from group
 * settings, and colours parts of the row text. Taps on rows 1, 2 and 5 reach onClick, which
 * finishes with result code 1001 or 1002 for the caller. Rows given the ContactUs listener open
 * ContactUs instead.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TellMeMoreRegistration extends BaseActivity implements OnClickListener {

    /**
     * Option rows 0 to 5 of the popup, assigned in bindOtpPopup and null before initViews runs;
     * onClick tells them apart by reference.
     */
    TextView otpOption0;
    TextView otpOption1;
    TextView otpOption2;
    TextView otpOption3;
    TextView otpOption4;
    TextView otpOption5;
    /**
     * Title rows, paired by index with the option rows; each pair is shown or hidden together.
     */
    TextView otpTitle0;
    TextView otpTitle1;
    TextView otpTitle2;
    TextView otpTitle3;
    TextView otpTitle4;
    TextView otpTitle5;

    /**
     * Set from an intent extra in initViews before bindOtpPopup reads it; when true, rows 3 and 5
     * are hidden.
     */
    boolean codeExpired = false;
    /**
     * Set from an intent extra; picks between the resend layout (false) and the help layout (true)
     * in bindOtpPopup.
     */
    boolean otpHelpMode = false;

    /**
     * Read from PreferenceListStore in initViews; controls whether rows get the ContactUs listener
     * and the coloured marker ranges.
     */
    boolean hyperlinksEnabled = false;

    /**
     * Opens ContactUs from the resend layout. Any exception from startActivity is caught and
     * dropped, so a failed launch leaves the user on this screen.
     */
    private void openContactUsForResend(View hyperlink) {
        try {
            Intent myIntent = new Intent(TellMeMoreRegistration.this,ContactUs.class);
            startActivity(myIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Same behaviour as openContactUsForResend; the help-layout listener calls this one.
     */
    private void openContactUsForHelp(View hyperlink) {
        try {
            Intent myIntent = new Intent(TellMeMoreRegistration.this,ContactUs.class);
            startActivity(myIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Must run after setPopupView in initViews, or the popup ids would not be found and the views
     * would be null. Later steps only hide rows, never show them, so a row hidden early stays
     * hidden.
     */
    private void bindOtpPopup(boolean isNewToken) {

        otpTitle0 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title0);
        otpTitle1 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title1);
        otpTitle2 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title2);
        otpTitle3 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title3);
        otpTitle4 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title4);
        otpTitle5 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_title5);

        otpOption0 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option0);
        otpOption1 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option1);
        otpOption2 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option2);
        otpOption3 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option3);
        otpOption4 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option4);
        otpOption5 = TellMeMoreRegistration.this.findViewById(R.id.otp_popup_option5);

        // Row 5 is hidden before any branch runs; later steps only set its text and listener.
        otpTitle5.setVisibility(View.GONE);
        otpOption5.setVisibility(View.GONE);

        // For a code that is not new, rows 0, 4 and 5 are relabelled, and rows 1 to 4 are hidden.
        // With row 5 already hidden, only row 0 stays visible.
        if (isNewToken == false) {

            otpTitle0.setText(this.getResources().getString(R.string.app_registration_dtpCodeExpired_text));
            otpOption0.setText(this.getResources().getString(R.string.app_registration_dtpContactUserToResendCode_text));

            String android_title4_Value = this.getResources().getString(R.string.app_registration_dtpDonotReceivedEmail_text);
            otpTitle4.setText(android_title4_Value);
            otpOption4.setText(this.getResources().getString(R.string.app_registration_dtpCheckYourJunk_text));
            otpTitle5.setText(this.getResources().getString(R.string.app_registration_dtpHavingIssueRestartRegistration_text));

            String android_option5_Value = this.getResources().getString(R.string.app_registration_dtpClickHereToRestart_text);
            otpOption5.setText(android_option5_Value);

            otpTitle1.setVisibility(View.GONE);
            otpOption1.setVisibility(View.GONE);
            otpTitle2.setVisibility(View.GONE);
            otpOption2.setVisibility(View.GONE);
            otpTitle3.setVisibility(View.GONE);
            otpOption3.setVisibility(View.GONE);
            otpTitle4.setVisibility(View.GONE);
            otpOption4.setVisibility(View.GONE);
        }

        // Applied after the token step, so it can only hide more rows, never bring back ones
        // hidden above.
        if (codeExpired == true) {
            otpTitle3.setVisibility(View.GONE);
            otpOption3.setVisibility(View.GONE);
            otpTitle5.setVisibility(View.GONE);
            otpOption5.setVisibility(View.GONE);
        }

        // Rows 1, 2 and 5 route taps to onClick, which finishes the activity with a result code.
        otpOption1.setOnClickListener(this);
        otpOption2.setOnClickListener(this);
        otpOption5.setOnClickListener(this);

        // The default group id from resources is the key for the group settings lookup below.
        Context appCtx = this.getApplicationContext();
        int resId = R.string.app_default_group_id;
        String groupName = appCtx.getString(resId);

        AppSettings appSettings = AppSettings.getInstance();

        // The map may be null; the checks below fall back to the contact_no resource.
        Map<String, Object> map = appSettings.getMap(this, StringDecoder2.decodeString(-21, ""), StringDecoder2.decodeString(720 / 144, ""), groupName);

        // Support number from the group settings, the default one otherwise
        String supportNumber = getString(R.string.contact_no);

        // Only the first group map in the list is used. A non-null value found there replaces the
        // default number through toString.
        if (map != null
                && (map.containsKey(StringDecoder2.decodeString(6, "")))) {
            if (map.get(StringDecoder2.decodeString(-17, "")) != null) {
                ArrayList<HashMap<String, Object>> arrMapGroup = (ArrayList<HashMap<String, Object>>) map.get(StringDecoder2.decodeString(8, ""));
                HashMap<String, Object> mapGroup = arrMapGroup.get(0);

                if (mapGroup != null && mapGroup.containsKey(StringDecoder2.decodeString(855, ""))) {
                    if (mapGroup.get(StringDecoder2.decodeString(114, "")) != null)
                        supportNumber = mapGroup.get(StringDecoder2.decodeString(132, "")).toString();
                }
            }
        }

        // The first branch builds the resend layout; the else branch builds the help layout.
        if (otpHelpMode == false) {

            // Without hyperlinks, rows 3 and 4 lose any click listener, so they act as plain text.
            if (hyperlinksEnabled == false) {
                otpOption3.setOnClickListener(null);
                otpOption4.setOnClickListener(null);

                if (!otpOption3.getText().toString().endsWith("")) {
                    otpOption3.setText(otpOption3.getText().toString() + "");
                }

                if (isNewToken == true) {
                    otpOption4.setText(otpOption4.getText().toString() + "");
                }
            } else {

                // Tapping row 3, or row 4 for a new token, opens ContactUs instead of reaching
                // onClick.
                OnClickListener _invokePhoneCaller = new OnClickListener() {
                    public void onClick(View v) {
                        openContactUsForResend(v);
                    }
                };
                final OnClickListener invokePhoneCaller = _invokePhoneCaller;

                // The support number rides along as the view tag.
                otpOption3.setTag(supportNumber);
                otpOption3.setOnClickListener(invokePhoneCaller);
                otpOption3.setText(otpOption3.getText().toString() + "");

                if (isNewToken == true) {
                    otpOption4.setTag(supportNumber);
                    otpOption4.setOnClickListener(invokePhoneCaller);
                    otpOption4.setText(otpOption4.getText().toString() + "");
                }
            }

            // Colours the first btnTxt.length() characters in the theme hyperlink colour, but only
            // when the row text is longer than the send label. For example, 30 characters of text
            // and a 4-character label colour characters 0 to 3. Flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            String option1Text = this.getString(R.string.app_registration_resendSecurityToken_text);
            SpannableString sp1 = new SpannableString(option1Text);
            String btnTxt = this.getString(R.string.app_registration_send_text);
            if (option1Text.length() > btnTxt.length()) {
                sp1.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, btnTxt.length(), 33);
            }

            // LinkMovementMethod lets the TextView handle touches on clickable spans. The spans
            // here only set colour, so taps still come from the view's OnClickListener.
            otpOption1.setMovementMethod(LinkMovementMethod.getInstance());
            otpOption1.setText(sp1);

            // Row 2 gets the same resend text and colouring as row 1.
            String option2Text = this.getString(R.string.app_registration_resendSecurityToken_text);
            SpannableString sp2 = new SpannableString(option2Text);
            if (option2Text.length() > btnTxt.length()) {
                sp2.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, btnTxt.length(), 33);
            }

            otpOption2.setMovementMethod(LinkMovementMethod.getInstance());
            otpOption2.setText(sp2);

            // Colours from the start of one decoded marker to the end of another. If a marker is
            // absent, indexOf returns -1 and setSpan throws.
            if (isNewToken == true && hyperlinksEnabled == true) {
                String option3Text = otpOption3.getText().toString();
                SpannableString spId = new SpannableString(option3Text);
                spId.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), option3Text.indexOf(StringDecoder2.decodeString(6, "")), option3Text.indexOf(StringDecoder2.decodeString(98, "")) + StringDecoder2.decodeString(2419, "").length(), 33);
                otpOption3.setText(spId);

                String android_option4_text = otpOption4.getText().toString();
                SpannableString spAndroid_Option4_text = new SpannableString(android_option4_text);
                spAndroid_Option4_text.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), android_option4_text.indexOf(StringDecoder2.decodeString(115, "")), android_option4_text.indexOf(StringDecoder2.decodeString(1677, "")) + StringDecoder2.decodeString(297, "").length(), 33);
                otpOption4.setText(spAndroid_Option4_text);
            } else {
                // Without the marker colouring, the current text is set back unchanged.
                otpOption3.setText(otpOption3.getText());
                otpOption4.setText(otpOption4.getText());
            }

            // Row 5 text depends on the token state. Its span colours the same leading length as
            // rows 1 and 2.
            String option5Text;
            if (isNewToken == true) {
                option5Text = this.getString(R.string.app_registration_clickHereForNewToken_text);
            } else {
                option5Text = this.getString(R.string.app_registration_dtpClickHereToRestart_text);
            }

            SpannableString android_option5_sp = new SpannableString(option5Text);
            if (option5Text.length() > btnTxt.length()) {
                android_option5_sp.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, btnTxt.length(), 33);
            }

            otpOption5.setMovementMethod(LinkMovementMethod.getInstance());
            otpOption5.setText(android_option5_sp);
        } else {
            // In help mode, rows 0 and 1 get help text, row 2 keeps its layout text with the
            // leading colour, and rows 3 and 5 are hidden.
            otpOption0.setText(this.getString(R.string.otp_help_checkoutthese));
            otpTitle1.setText(this.getString(R.string.otp_help_phone_number_not_entered_correct));
            otpOption1.setText(this.getString(R.string.otp_help_phone_number_incorrect_contact_card_issuer));

            SpannableString sp2 = new SpannableString(otpOption2.getText());
            String btnTxt = this.getString(R.string.app_registration_send_text);
            if (otpOption2.getText().length() > btnTxt.length()) {
                sp2.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), 0, btnTxt.length(), 33);
            }

            otpOption2.setMovementMethod(LinkMovementMethod.getInstance());
            otpOption2.setText(sp2);

            otpTitle3.setVisibility(View.GONE);
            otpOption3.setVisibility(View.GONE);
            otpTitle5.setVisibility(View.GONE);
            otpOption5.setVisibility(View.GONE);

            // setOnClickListener replaces the listener set on row 1 earlier, so with hyperlinks
            // on, a tap on row 1 opens ContactUs and no longer reaches onClick.
            if (hyperlinksEnabled == true) {

                OnClickListener _invokePhoneCaller = new OnClickListener() {
                    public void onClick(View v) {
                        openContactUsForHelp(v);
                    }
                };
                final OnClickListener invokePhoneCaller = _invokePhoneCaller;

                otpOption1.setTag(supportNumber);
                otpOption1.setOnClickListener(invokePhoneCaller);

                String option1text = otpOption1.getText().toString();
                SpannableString option1_sp = new SpannableString(option1text);
                // Same marker-range colouring as in the resend layout. It throws if either marker
                // is missing from the row text.
                option1_sp.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), option1text.indexOf(StringDecoder2.decodeString(555, "")), option1text.indexOf(StringDecoder2.decodeString(28, "")) + StringDecoder2.decodeString(1323, "").length(), 33);
                otpOption1.setText(option1_sp);

                otpOption4.setTag(supportNumber);
                otpOption4.setOnClickListener(invokePhoneCaller);
                otpOption4.setText(otpOption4.getText().toString() + "");

                String option4text = otpOption4.getText().toString();
                SpannableString option4 = new SpannableString(option4text);
                option4.setSpan(new ForegroundColorSpan(resolveColor(R.attr.color_attr_app_hyperlink)), option4text.indexOf(StringDecoder2.decodeString(38, "")), option4text.indexOf(StringDecoder2.decodeString(481, "")) + StringDecoder2.decodeString(86, "").length(), 33);
                otpOption4.setText(option4);
            }
        }

    }

    /**
     * No work is needed before layout.
     */
    @Override
    public void onPreLayout() {
    }

    /**
     * Order matters here: the popup view must be set before bindOtpPopup runs, and the flags must
     * be read first because bindOtpPopup reads them. isNewToken is passed as an argument, while
     * the other two flags are stored in fields.
     */
    @Override
    public void initViews() {
        // The result is cast to LayoutInflater, so the decoded name must resolve to that service.
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(StringDecoder.decodeString("",4));
        View otpPopupView = inflater.inflate(R.layout.layout_user_reg_otp_popup, null);
        setPopupView(otpPopupView);
        setupHeader(true,false,false,this.getResources().getString(R.string.app_registration_havingTrouble_screen_title));
        boolean isNewToken = false;

        PreferenceListStore appSettings = PreferenceListStore.getInstance(this);

        hyperlinksEnabled = appSettings.isEnabled(StringDecoder.decodeString("",186 / 48));

        // Any missing extra defaults to false, which gives the not-new-token resend layout.
        if(getIntent()!=null) {
            Intent intent = getIntent();

            isNewToken =  intent.getBooleanExtra(StringDecoder.decodeString("",436/90),false) ;
            otpHelpMode =  getIntent().getBooleanExtra(StringDecoder.decodeString("",59*25),false) ;
            codeExpired =  getIntent().getBooleanExtra(StringDecoder.decodeString("",20-2),false);
        }

        bindOtpPopup(isNewToken);
    }

    /**
     * Rows 1 and 2 finish with result 1001 and an empty intent, and row 5 finishes with 1002 and
     * no data. Any other view is ignored, and the activity stays open.
     */
    @Override
    public void onClick(View view) {
        if(view == otpOption1 || view == otpOption2) {
            Intent resultIntent = new Intent();
            setResult(1001, resultIntent);
            finish();
        } else if(view == otpOption5) {
            setResult(1002);
            finish();
        }
    }

}
