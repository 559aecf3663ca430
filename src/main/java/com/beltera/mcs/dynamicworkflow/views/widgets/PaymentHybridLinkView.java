/*
 * Renders a centered line of text with up to two tappable links, built from a single value string
 * passed to setValue. setValue splits that string at a marker into plain prefix text and a JSON
 * object holding the first link's label and URL, plus optionally middle text and a second JSON
 * link, then calls buildLinkText to assemble styled spans. Tapping the first link either reports
 * its LinkType to a registered LinkClickListener or opens it directly; the second link always
 * opens directly. openLink chooses between a web view and the contact screen based on whether a
 * second URL was parsed.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beltera.mcs.AppLogger;
import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.views.ContactUs;
import com.beltera.mcs.views.WebViewActivity;

import org.json.JSONObject;

public class PaymentHybridLinkView extends LinearLayout implements LinkViewClickable {

    /**
     * Only middleText gets the "" initializer; prefixText, linkText and linkUrl stay null until
     * setValue parses a marked value.
     */
    String prefixText, linkText, linkUrl, middleText = "";
    /**
     * Defaulting to "" lets buildLinkText append the second link unconditionally, giving
     * zero-length spans at the end when no second link was parsed.
     */
    String secondLinkText = "", secondLinkUrl = "";
    private LinkType selectedLinkType;
    private LinkClickListener linkClickListener;
    private Context context;
    private TextView textView;


    public PaymentHybridLinkView(Context context, StateParameterModel parameter) {
        super(context);
        initView(context);
    }

    public PaymentHybridLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaymentHybridLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the shared hybrid link layout into this view, applies the small text style, centers
     * the main TextView, and hides the layout's secondary information text.
     */
    private void initView(Context context) {
        this.context = context;

        View view = View.inflate(context, R.layout.hybrid_link_view, this);
        textView = view.findViewById(R.id.txt_hybrid_view);
        TextViewCompat.setTextAppearance(textView, R.style.text_small_alpha58);

        textView.setGravity(Gravity.CENTER);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        textView.setLayoutParams(param);
        TextView txtInformation = view.findViewById(R.id.txt_information);
        // Hide text information
        txtInformation.setVisibility(GONE);
    }

    /**
     * The listener path hands the LinkType derived from linkUrl to the host with a null third
     * argument; without a listener, the link opens in place.
     */
    ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (linkClickListener != null) {
                selectedLinkType = LinkType.get(linkUrl); // Identify the link clicked
                linkClickListener.onLinkClick(widget, selectedLinkType, null);
            } else { // No link view click listener, open the link directly
                openLink(true);
            }
        }

        // Drops ClickableSpan's default underline and link color; buildLinkText supplies color and
        // underline through separate spans over the same range.
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    ClickableSpan secondLinkSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            openLink(false);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    /**
     * When no second URL was parsed, either link opens the contact screen. Otherwise the first
     * link opens linkUrl and the second opens secondLinkUrl, each titled with its own label.
     */
    public void openLink(boolean isFirstLink) {
        if (TextUtils.isEmpty(secondLinkUrl))
            openContactUs();
        else if (isFirstLink)
            openWebView(linkText, linkUrl);
        else
            openWebView(secondLinkText, secondLinkUrl);
    }

    /**
     * Starts WebViewActivity with the link label, the URL and an integer 0 under three extra keys.
     */
    private void openWebView(String linkText, String linkUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(StringDecoder2.decodeString(31, ""), linkText);
        intent.putExtra(StringDecoder2.decodeString(-27, ""), linkUrl);
        intent.putExtra(StringDecoder2.decodeString(-58, ""), 0);
        context.startActivity(intent);
    }

    /**
     * Span ranges come from running lengths. For example, prefix "Pay " (4), link "here" (4),
     * middle " or " (4) and second "help" (4) give the first link 4..8 and the second 12..16,
     * measured back from the end of the built text.
     */
    private void buildLinkText() {

        int linkTextColor = ContextCompat.getColor(context, R.color.color_hyperlinks_text);

        // Create span starting with the prefix text
        SpannableStringBuilder spannable = new SpannableStringBuilder(prefixText);

        // Append link text
        if (!TextUtils.isEmpty(linkText))
            spannable.append(linkText);
        // Set link text clickable
        spannable.setSpan(linkSpan, prefixText.length(), prefixText.length() + linkText.length(), 0);
        // Set link color
        spannable.setSpan(new ForegroundColorSpan(linkTextColor), prefixText.length(), prefixText.length() + linkText.length(), 0);
        // Set link style underline
        spannable.setSpan(new UnderlineSpan(), prefixText.length(), prefixText.length() + linkText.length(), 0);
        // Append middle text
        spannable.append(middleText);
        // Append second link text
        spannable.append(secondLinkText);
        // Set second link text clickable
        spannable.setSpan(secondLinkSpan, spannable.length() - secondLinkText.length(), spannable.length(), 0);
        // Set second link color
        spannable.setSpan(new ForegroundColorSpan(linkTextColor), spannable.length() - secondLinkText.length(), spannable.length(), 0);
        // Set second link style underline
        spannable.setSpan(new UnderlineSpan(), spannable.length() - secondLinkText.length(), spannable.length(), 0);
        // Set span to TextView
        textView.setText(spannable, TextView.BufferType.SPANNABLE);

        // Enable click
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Starts the ContactUs screen with an integer extra of 1.
     */
    private void openContactUs() {
        Intent contactUsIntent = new Intent(context, ContactUs.class);
        contactUsIntent.putExtra(StringDecoder2.decodeString(123, ""), 1);
        context.startActivity(contactUsIntent);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Always returns null, so this widget reports no input value.
     */
    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {
        // Values containing the marker are parsed into links; any other non-null value is shown as
        // plain text, and null leaves the view unchanged.
        if (value != null && value.toString().contains("")) {
            try {
                prefixText = value.toString().substring(0, value.toString().indexOf(""));

                String json = value.toString().substring(value.toString().indexOf(""));
                // The remainder after the first marker is checked for a further marker that
                // separates the middle text from the second link's JSON.
                String jsonSecond = value.toString().substring(value.toString().indexOf("") + 1);
                JSONObject jsonObject = new JSONObject(json);
                linkText = jsonObject.optString(StringDecoder2.decodeString(6, ""), "");
                linkUrl = jsonObject.optString(StringDecoder2.decodeString(605, ""), "");

                // If the URL key is empty, a fallback key from the same JSON object is used.
                if (TextUtils.isEmpty(linkUrl))
                    linkUrl = jsonObject.optString(StringDecoder2.decodeString(6, ""), "");

                if (jsonSecond.contains("")) {
                    middleText = jsonSecond.substring(0, jsonSecond.indexOf(""));
                    String jsonMiddle = jsonSecond.substring(jsonSecond.indexOf(""));
                    JSONObject jsonObjectsecondLink = new JSONObject(jsonMiddle);
                    secondLinkText = jsonObjectsecondLink.optString(StringDecoder2.decodeString(189, ""), "");
                    secondLinkUrl = jsonObjectsecondLink.optString(StringDecoder2.decodeString(-69, ""), "");

                    // The second link gets the same empty-URL fallback, read under a different
                    // key.
                    if (TextUtils.isEmpty(secondLinkUrl))
                        secondLinkUrl = jsonObjectsecondLink.optString(StringDecoder2.decodeString(142, ""), "");
                }
                buildLinkText();
            } catch (Exception e) {
                AppLogger errorLogger = new AppLogger();
                errorLogger.logError(StringDecoder2.decodeString(87, ""), e.getMessage());
            }
        } else {
            if (value != null)
                textView.setText(value.toString());
        }
    }

    @Override
    public void setLinkViewClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }
}
