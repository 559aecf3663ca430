/*
 * Shows a cardless cash access code: initViews reads the card id, number, currency and
 * CardFreeCashStatus from the intent extras, binds views and wires clicks. It then renders the
 * code in three groups and a bold amount line, and starts a one-second AccessCodeCountdownTimer
 * over the status's max life span. The timer calls back into updateExpiryText, shares tickCount
 * and calls openCardDetail when it ends. openCardDetail only navigates while the activity is in
 * the foreground, and onResume retries it through pendingCardDetail. Other actions open cash
 * amount selection, the enrollment screen, or an external website after a confirm dialog.
 */
package com.beltera.mcs.views.cardfreecash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.DcsCallbackAdapter;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.model.cfc.CardFreeCashStatus;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.customruntimeviews.OnDotBrandedTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicInteger;

public class ShowAccessCodeActivity extends BaseActivity

{
    private String cardId;
    private String cardNumber;
    private String currencyCode;
    private CardFreeCashStatus cardFreeCashStatus;
    private TextView amountText;
    private TextView accessCodePart1Text;
    private TextView accessCodePart2Text;
    private TextView accessCodePart3Text;
    private TextView expiryText;
    private OnDotBrandedTextView cardlessLocationText;
    private OnDotBrandedTextView newCodeText;
    private Button doneButton;
    private LinearLayout bottomBar;
    private boolean pendingCardDetail = false;
    /**
     * Tick counter written by AccessCodeCountdownTimer; it persists across ticks so the host app
     * update check runs once per fixed number of ticks.
     */
    AtomicInteger tickCount = new AtomicInteger();
    /**
     * The extras put here are the ones initViews later hands to restoreState.
     */
    public static Intent createIntent(Context callingContext, String cardId,
                                      String currencyCode,
                                      CardFreeCashStatus cardFreeCashStatus,
                                      String cardNumber) {
        Intent i = new Intent(callingContext, ShowAccessCodeActivity.class);
        i.putExtra(StringDecoder.decode("", 6), cardId);
        i.putExtra(StringDecoder.decode("", 5), currencyCode);
        i.putExtra(StringDecoder.decode("", 63), cardFreeCashStatus);
        i.putExtra(StringDecoder.decode("", 3), cardNumber);
        return i;
    }
    /**
     * Seconds become milliseconds with a 1000 ms tick, so a 300 second life span gives about 300
     * onTick calls; a zero span finishes at once and goes to card detail.
     */
    private void startExpiryTimer(long cardExpiryTimeInSeconds) {
        AccessCodeCountdownTimer expiryTimer =
                new AccessCodeCountdownTimer(this, cardExpiryTimeInSeconds * 1000, 1000);
        expiryTimer.start();
    }
    /**
     * Splits the remaining time into whole minutes and seconds, e.g. 125400 ms is 125 seconds,
     * shown as 2 and 5 through the cfc_expiry_text format.
     */
    void updateExpiryText(long expiryTimeInMs) {
        long minutes = (expiryTimeInMs / 1000) / 60;
        long seconds = (expiryTimeInMs / 1000) % 60;
        expiryText.setText(String.format(getString(R.string.cfc_expiry_text),
                minutes, seconds));
    }
    /**
     * Each field is assigned only when its key check passes; otherwise it keeps its current value,
     * which is null on first creation.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(StringDecoder.decode("", 741))) {
                cardId =
                        savedInstanceState.getString(StringDecoder.decode("", 5));
            }
            if (savedInstanceState.containsKey(StringDecoder.decode("", 134))) {
                cardNumber = savedInstanceState.getString(StringDecoder.decode("", 6));
            }
            if (savedInstanceState.containsKey(StringDecoder.decode("", 345))) {
                cardFreeCashStatus =
                        (CardFreeCashStatus) savedInstanceState.getSerializable(StringDecoder.decode("", 6));
            }
            if (savedInstanceState.containsKey(StringDecoder.decode("", 20))) {
                currencyCode =
                        savedInstanceState.getString(StringDecoder.decode("", 153));
            }
        }
    }
    private void showAmount(double amount) {
        // The number pattern comes from StringDecoder2, and the formatted amount goes with
        // currencyCode into the localized amount sentence.
        NumberFormat nf = new DecimalFormat(StringDecoder2.decode(149, ""));
        String formattedAmount = nf.format(amount);
        String amountText = getString(R.string.cfc_enter_amount_at_the_atm,
                currencyCode, formattedAmount);
        SpannableStringBuilder str = new SpannableStringBuilder(amountText);
        // With currencyCode at index 10 and formattedAmount "100", the bold span covers indices 10
        // up to 14, one plus the amount's length counted from where the currency code starts.
        int start = amountText.indexOf(currencyCode);
        str.setSpan(new StyleSpan(Typeface.BOLD), start,
                start + 1 + formattedAmount.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        this.amountText.setText(str);
    }
    private void showAccessCode(String accessCode) {

        // the 11-character code is shown as groups of 4, 3 and 4 characters
        if (!TextUtils.isEmpty(accessCode) && accessCode.length() == 11) {
            // For example "12345678901" becomes "1234", "567" and "8901"; an empty code or any
            // other length leaves the three views unchanged.
            String part1 = accessCode.substring(0, 4);
            int start = part1.length();
            String part2 = accessCode.substring(start, start + 3);
            start += part2.length();
            String part3 = accessCode.substring(start);

            this.accessCodePart1Text.setText(part1);
            this.accessCodePart2Text.setText(part2);
            this.accessCodePart3Text.setText(part3);

        }
    }
    private void setClickListeners() {
        cardlessLocationText.setOnClickListener(v -> onOpenWebsiteClick(v));
        newCodeText.setOnClickListener(v -> onSelectAmountClick(v));

        doneButton.setOnClickListener(v -> onDoneClick(v));
        // The how-it-works item is added after the listeners and needs bottomBar already bound by
        // bindViews.
        addBottomBarItem();
    }
    private void bindViews() {
        amountText = findViewById(R.id.textViewTransactionAmount);
        accessCodePart1Text = (TextView)
                findViewById(R.id.textViewAccessCodePart1);
        accessCodePart2Text = (TextView)
                findViewById(R.id.textViewAccessCodePart2);
        accessCodePart3Text = (TextView)
                findViewById(R.id.textViewAccessCodePart3);
        expiryText = (TextView)
                findViewById(R.id.textViewExpiry);
        cardlessLocationText = (OnDotBrandedTextView)
                findViewById(R.id.textViewCardlessLocation);
        newCodeText = (OnDotBrandedTextView)
                findViewById(R.id.textViewNewCode);
        doneButton = (Button)
                findViewById(R.id.buttonDone);
        bottomBar = (LinearLayout) (findViewById(R.id.layout_bottom_bar));
    }
    private void openSelectCashAmount() {
        Intent intent = CFCSelectCashAmountActivity.createIntent(this,
                cardId,
                cardNumber,
                cardFreeCashStatus,
                currencyCode);
        // Calling finish drops this screen from the back stack, so back navigation does not return
        // to the old code.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private void openWebsite() {
        // Action and URI both come from StringDecoder; this runs only from the dialog callback in
        // showOpenWebsiteDialog.
        startActivity(new Intent(StringDecoder.decode("", 4), Uri.parse(StringDecoder.decode("", 4))));
    }
    final void openCardDetail() {
        // The flag is set before the foreground check, so if the timer ends while backgrounded,
        // onResume calls this again and the navigation happens then.
        pendingCardDetail = true;
        if (!isInBackground())
        {
            Intent intent = new Intent(this, CardDetailFragmentActivity.class);
            // CLEAR_TOP returns to an existing card detail instance with the screens above it
            // removed; a true boolean extra under a StringDecoder2 key travels with it.
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecoder2.decode(40, ""), true);
            startActivity(intent);
            finish();
        }
    }
    private void openEnroll() {
        // Opens enrollment with the same card data and a true flag; this screen is not finished,
        // so back returns here while the timer keeps running.
        startActivity(CFCEnrollActivity.newIntent(this,
                cardId,
                cardNumber,
                cardFreeCashStatus,
                currencyCode,
                true));
    }
    private void addBottomBarItem() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decode(96, ""));
        View rootView = inflater.inflate(R.layout.item_landingpage_bottom_bar, null);
        // Weight 1 with match_parent lets this item share the bottom bar width with any other
        // weighted items.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        rootView.setLayoutParams(params);
        ImageView imageView = rootView.findViewById(R.id.icon);
        imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.help_icon));
        TextView textView = rootView.findViewById(R.id.title);
        TextViewCompat.setTextAppearance(textView, R.style.menu_text_gray);
        textView.setText(getString(R.string.cfc_how_it_works));
        textView.setSelected(true);
        rootView.setOnClickListener(v -> onHowItWorksClick(v));
        rootView.setContentDescription(getString(R.string.cfc_how_it_works));
        bottomBar.addView(rootView);
    }
    private void onOpenWebsiteClick(View view) {
        showOpenWebsiteDialog();
    }
    private void showOpenWebsiteDialog() {
        // Only onStart is overridden, so openWebsite runs from that callback; other outcomes of
        // the dialog use the adapter's own behavior.
        DcsCallbackAdapter dcsCallback = new DcsCallbackAdapter() {
            @Override
            public void onStart() {
                openWebsite();
            }
        };
        String title = getString(R.string.app_appName_value);
        String message = getString(R.string.cfc_alert_message_opening_external_website);

        String ok = getString(R.string.app_global_ok_text);
        String cancel = getString(R.string.app_global_cancel_text);

        showAlertDialog(dcsCallback, title, message, ok, cancel, null);
    }
    private void onSelectAmountClick(View view) {
        openSelectCashAmount();
    }
    private void onDoneClick(View view) {
        finish();
    }
    private void onHowItWorksClick(View view) {
        openEnroll();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Completes a card detail navigation that openCardDetail deferred while the activity was
        // in the background.
        if (pendingCardDetail) {
            openCardDetail();
        }
    }
    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(StringDecoder.decode("", 133));
        View rootView = inflater.inflate(R.layout.activity_show_access_code, null);
        setContentLayout(rootView);
        Intent intent = getIntent();

        // Intent extras, not a saved state bundle, are read here, so the fields come from the
        // intent on each initViews call.
        restoreState(intent.getExtras());

         // assign default currency
        if (TextUtils.isEmpty(currencyCode))
        {
            currencyCode = getString(R.string.default_currency);
        }

        bindViews();

        setClickListeners();
        setupToolbar(
                true,
                false,
                false,
                getString(R.string.cfc_cardless_code));

        // A null status falls back to an empty code, a zero amount and a zero life span, which
        // sends the user straight to card detail.
        showAccessCode(cardFreeCashStatus != null ? cardFreeCashStatus.getAccessCode() : "");
        showAmount(cardFreeCashStatus != null ? cardFreeCashStatus.getAmount() : 0.0);
        startExpiryTimer(cardFreeCashStatus != null ? cardFreeCashStatus.getMaxLifeSpan(): 0);

        // Focus and an accessibility event on the header make screen readers start at the title,
        // and forward focus then moves to the access code layout.
        headerView.setFocusable(true);
        headerView.requestFocus();
        headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        headerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        headerView.setNextFocusForwardId(R.id.layout_access_code);
    }
    @Override
    public void onPreLayout() {
    }
}
