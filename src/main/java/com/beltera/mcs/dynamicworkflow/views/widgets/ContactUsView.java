/*
 * Renders a contact-us message with a tappable link. setValue splits the incoming text into plain
 * text and an embedded JSON fragment, then shows the fragment's clickable text styled as a
 * hyperlink next to the plain text. onClick reports each tap to the registered LinkClickListener
 * with LinkType.CONTACT_US. A flag read from PreferenceListStore decides whether the link is
 * coloured, underlined and clickable, or shown in the contact_us_info colour with no click
 * handling. setNeedToHaveSingleTextViewWithContactUsLink and setupLayout change which views
 * setValue writes into and how, so they take effect only if called before setValue.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.utils.PreferenceListStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsView extends LinearLayout implements LinkViewClickable,View.OnClickListener {

    private TextView contactUsText;
    private TextView informationText;
    private Context context;
    /**
     * This is fixed at CONTACT_US and is the only link type this view reports.
     */
    private LinkType linkType = LinkType.CONTACT_US;
    /**
     * This stays null until setLinkViewClickListener is called, and onClick does nothing while it
     * is null.
     */
    private LinkClickListener linkClickListener;
    /**
     * This selects the setValue branch. When true, all text goes into contactUsText and
     * informationText is hidden. When false, the text is split across both views.
     */
    private boolean isNeedToHaveSingleTextViewWithContactUsLink = false;

    public ContactUsView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor ends here, so contactUsText has this view as its click listener even
     * before any value is set.
     */
    private void initView(Context context){
        this.context = context;
        View rootView = Integer.parseInt("") !=0 ? null : View.inflate(context,R.layout.contact_us_view,this);
        contactUsText = Integer.parseInt("") !=0 ? null : (TextView) rootView.findViewById(R.id.txt_contact_us);
        contactUsText.setOnClickListener(this);
        informationText = rootView.findViewById(R.id.txt_information);
    }

    public ContactUsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContactUsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int resolveLinkColor(int attrId){
        TypedValue typedValue = new TypedValue();
        if (Integer.parseInt("") == 0) {
            context.getTheme().resolveAttribute(attrId, typedValue, true);
        }
        // The resolved attribute is not used; the hyperlink colour resource is returned.
        return ContextCompat.getColor(context, R.color.color_hyperlinks_text);
    }

    public ContactUsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Switches to the travel-plan variant of the layout. It hides layout_contact_us and repoints
     * contactUsText and informationText at the txt_tp_* views, so later setValue calls write into
     * the travel-plan views. The hidden original view keeps its listener.
     */
    public void setupLayout(){
        if (Integer.parseInt("") == 0) {
            findViewById(R.id.layout_travel_plan_contact_us).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.layout_contact_us).setVisibility(View.GONE);
        contactUsText = findViewById(R.id.txt_tp_contact_us);
        contactUsText.setOnClickListener(this);
        if(PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(4, ""))){
            SpannableString spannableString = new SpannableString(contactUsText.getText());
            // The underline covers indices 1 to length-1. For example, a 12-character text is
            // underlined from index 1 up to index 11, so its first and last characters stay plain.
            spannableString.setSpan(new UnderlineSpan(),1,spannableString.length()-1,0);
            contactUsText.setText(spannableString);
        }
        informationText = findViewById(R.id.txt_tp_information);
    }



    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            PreferenceListStore preferenceListStore = Integer.parseInt("") !=0 ? null :
                    PreferenceListStore.getInstance(context);
            // The flag is read on every call, so a changed preference takes effect the next time a
            // value is set.
            boolean isLinkEnabled = preferenceListStore.isEnabled(StringDecoder2.decodeString(26, ""));
            String valueString = value.toString();
            // In single-view mode, contactUsText is restyled as centred black 16sp text before its
            // content is filled in.
            if (isNeedToHaveSingleTextViewWithContactUsLink){
                informationText.setVisibility(View.GONE);
                contactUsText.setGravity(Gravity.CENTER);
                contactUsText.setTextColor(ContextCompat.getColor(context, R.color.Black));
                contactUsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if(valueString.contains("") && valueString.contains("")){
                    try {
                        // The fragment runs from the opening marker up to and including the
                        // closing marker, which is why the end index has + 1. The text before and
                        // after the fragment is kept as plain text around the link.
                        String draggbleText = valueString.substring(valueString.indexOf(""), valueString.indexOf("") + 1);
                        String beforeDraggable = valueString.substring(0, valueString.indexOf(""));
                        String afterDraggable = "";
                        // afterDraggable stays empty when the closing marker is the last character
                        // of the value.
                        if(valueString.indexOf("") + 1 < valueString.length()) {
                            afterDraggable = valueString.substring(valueString.indexOf("")+1);
                        }
                        JSONObject jsonObject = new JSONObject(draggbleText);
                        String clickableText = jsonObject.optString(StringDecoder2.decodeString(645, ""), "");
                        SpannableString spannableString = new SpannableString(clickableText);
                        spannableString.setSpan(new ForegroundColorSpan(resolveLinkColor(R.attr.color_attr_app_hyperlink)),
                                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (isLinkEnabled) {
                            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                        }
                        // TextUtils.concat keeps the spans of the middle part, so only the link
                        // text is coloured and underlined in the joined result.
                        CharSequence contactUsString = TextUtils.concat(beforeDraggable, spannableString, afterDraggable);
                        contactUsText.setOnClickListener(this);
                        contactUsText.setText(contactUsString);
                    }catch (JSONException exception){
                        AppLogger appLogger = new AppLogger();
                        appLogger.logDebug("", new StringBuilder().append(StringDecoder2.decodeString(3213, ""))
                                .append(exception.getMessage()).toString());
                    }
                    // This runs whether or not parsing succeeded. With links disabled, the whole
                    // text takes the info colour and taps are no longer reported.
                    if(!isLinkEnabled) {
                        contactUsText.setTextColor(ContextCompat.getColor(context, R.color.contact_us_info));
                        contactUsText.setOnClickListener(null);
                    }
                }
                else{
                    contactUsText.setText(valueString);
                }
            }
            else {
                boolean startsWith = valueString.startsWith("");
                // Everything before the marker is shown as plain text, and everything from the
                // marker onward is parsed as a JSON object.
                String contactText = valueString.substring(0, valueString.indexOf(""));
                String json = valueString.substring(valueString.indexOf(""));
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String clickableText = jsonObject.optString(StringDecoder2.decodeString(201, ""), "");
                    SpannableString spannableString = new SpannableString(clickableText);
                    // This is the length the link styling covers. When the last character matches
                    // the checked one, it is reduced by one so that character is neither coloured
                    // nor underlined. For example, a 10-character text is styled over indices 0 to
                    // 9.
                    int contactTextLenght = spannableString.length();
                    String lastCharacter = clickableText!=null ? clickableText.substring(clickableText.length()-1) : null;
                    if(lastCharacter!=null && lastCharacter.equals("")){
                        contactTextLenght = spannableString.length() - 1;
                    }
                    // When startsWith is true, the link text goes unstyled into contactUsText and
                    // the plain text into informationText. Otherwise the roles swap, and
                    // informationText carries the styled link and becomes clickable.
                    if (startsWith) {
                        contactUsText.setText(spannableString);
                        informationText.setText(contactText);
                        contactUsText.setOnClickListener(this);
                    }
                    else {
                        contactUsText.setText(contactText);
                        contactUsText.setTextColor(ContextCompat.getColor(context, R.color.contact_us_info));
                        if (isLinkEnabled) {
                            spannableString.setSpan(new ForegroundColorSpan(resolveLinkColor(R.attr.color_attr_app_hyperlink)),
                                    0, contactTextLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new UnderlineSpan(), 0, contactTextLenght, 0);
                        }
                        informationText.setText(spannableString);
                        informationText.setTextColor(ContextCompat.getColor(context, R.color.contact_us_info));
                        informationText.setOnClickListener(this);
                    }
                    // This overrides both branches above. With links disabled, both views take the
                    // info colour and neither reports taps.
                    if(!isLinkEnabled) {
                        contactUsText.setTextColor(ContextCompat.getColor(context, R.color.contact_us_info));
                        informationText.setTextColor(ContextCompat.getColor(context, R.color.contact_us_info));
                        contactUsText.setOnClickListener(null);
                        informationText.setOnClickListener(null);
                    }
                } catch (Exception jsonException) {
                    // Any failure while parsing or styling the value is ignored
                }
            }
        }
    }

    @Override
    public Object getValue() {
        return null;
    }


    /**
     * Each tap reports the same event (this view, CONTACT_US and a null payload), whichever text
     * view was tapped.
     */
    @Override
    public void onClick(View view) {
        LinkClickListener linkClickListener = this.linkClickListener;
        if(linkClickListener != null) {
            linkClickListener.onLinkClicked(
                    this,
                    linkType,
                    null
            );
        }
    }

    @Override
    public void setLinkViewClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * This only stores the flag. It does not re-render the current value, so it must be set before
     * setValue.
     */
    public void setNeedToHaveSingleTextViewWithContactUsLink(boolean isNeedToHaveSingleTextViewWithContactUsLink) {
        this.isNeedToHaveSingleTextViewWithContactUsLink = isNeedToHaveSingleTextViewWithContactUsLink;
    }
}
