/*
 * Renders an info text and a link from one string whose tail is a JSON object, in one of two
 * layouts. A string starting with '{' fills a separate underlined link TextView that has its own
 * click listener. A string like "Text {...}" puts the info text and a clickable coloured link into
 * one TextView and hides the other. Both paths end in notifyClick, which reports the parsed link
 * type to the LinkClickListener. getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.R;
import com.beltera.mcs.TextSpanUtils;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

import org.json.JSONObject;

public class HybridLinkView extends LinearLayout implements LinkViewClickable, View.OnClickListener {

    private TextView infoText;
    private TextView linkText;
    /**
     * Replaced on each successful parse in setValue; null before that, and notifyClick passes it
     * as it is.
     */
    private LinkType linkType;

    private LinkClickListener clickListener;

    public HybridLinkView(Context context) {
        super(context);
        initView(context);
    }

    public HybridLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.hybrid_link_view, this);
        linkText = view.findViewById(R.id.txt_hybrid_view);
        infoText = view.findViewById(R.id.txt_information);
    }

    public HybridLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by the view click and the span click, so the listener gets the same call from either
     * layout.
     */
    private void notifyClick() {
        if (clickListener != null)
            clickListener.onLinkClicked(this, linkType, null);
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
    public void onClick(View view) {
        notifyClick();
    }

    @Override
    public void setLinkViewClickListener(LinkClickListener clickListener){
        try {
            this.clickListener = clickListener;
        }catch (Exception e){

        }
    }

    @Override
    public void setValue(Object valueObject) {
        try {
            // Non-strings and strings without '{' are ignored; other failures, such as invalid
            // JSON, are caught by the surrounding try.
            if (!(valueObject instanceof String))
                return;

            String value = (String) valueObject;
            if(!value.contains("{"))
                return;

            // True for "{...}" alone, in which case contactInfoText below is an empty string.
            boolean isBoth = value.startsWith("{");

            String contactInfoText = null;
            // For "Call us at {...}" this gives "Call us at ", and the next line gives "{...}".
            contactInfoText = value.substring(0, value.indexOf("{"));
            String contactJson = value.substring(value.indexOf("{"));
            JSONObject jsonObject = new JSONObject(contactJson);
            String linkTypeStr = jsonObject.optString(StringDecoder2.decodeString(-86, "fbbf"), "");

            linkType = LinkType.get(linkTypeStr);

            String linkDescription = jsonObject.optString(StringDecoder2.decodeString(2, "vf|q"), "");
            SpannableString spannableString = new SpannableString(linkDescription);

            // Applied in both layouts; the inline branch adds its own spans on top of it.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            if (isBoth) {
                linkText.setText(spannableString);
                infoText.setText(contactInfoText);
                linkText.setOnClickListener(this);
            } else {
                // Inline link: the info text and the clickable link share one TextView
                spannableString.setSpan(clickSpan, 0, spannableString.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                infoText.setVisibility(GONE);
                // Adds one separating space, so "Call us" plus "here" reads "Call us here", while
                // "Call us " stays as it is.
                if (!contactInfoText.endsWith(" ")) {
                    contactInfoText += " ";
                }
                // LinkMovementMethod sends touches on the text to clickSpan; without it the span
                // would not respond.
                linkText.setMovementMethod(LinkMovementMethod.getInstance());
                linkText.setText(TextUtils.concat(contactInfoText, spannableString));
            }
        }catch (Exception e){

        }
    }

    /**
     * Field initialisers run before the constructor body, so this span exists before setValue can
     * use it. Overriding updateDrawState also skips ClickableSpan's default link colouring, so the
     * colour comes from the ForegroundColorSpan.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            try {
            notifyClick();
            }catch (Exception e){

            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            try {
                ds.setUnderlineText(false);
            }catch (Exception e){

            }

        }
    };

    /**
     * Uses the view's own context, so the colour is resolved against the theme this view was
     * created with.
     */
    private int resolveHyperlinkColor(int attr){
        return TextSpanUtils.resolveLinkColor(getContext(), attr);
    }
}
