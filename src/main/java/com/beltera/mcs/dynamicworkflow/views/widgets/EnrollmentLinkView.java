/*
 * Shows an info line and a link, both taken from one string whose tail is a JSON object. setValue
 * splits the string at the first '{' and reads the link type and description from the JSON. A
 * stored boolean preference decides whether the link is underlined and clickable. Clicks go to the
 * registered LinkClickListener with the parsed link type. getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.utils.PreferenceListStore;

import org.json.JSONObject;

public class EnrollmentLinkView extends LinearLayout implements LinkViewClickable, View.OnClickListener {

    private Context context;
    private TextView contactUsText;
    private TextView informationText;

    /**
     * Set by setValue from the JSON link type and passed to the listener on each click.
     */
    private LinkType linkType;

    private LinkClickListener clickListener;

    public EnrollmentLinkView(Context context) {
        super(context);
        initView(context);
    }

    public EnrollmentLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EnrollmentLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this LinearLayout itself; no click listener is attached here, only
     * in setValue.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.enrollment_link_view, this);
        contactUsText = view.findViewById(R.id.txt_contact_us);
        informationText = view.findViewById(R.id.txt_information);
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Reached from contactUsText only while the link is enabled; with no listener registered the
     * click does nothing.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onLinkClicked(this, linkType, null);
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
        // Non-string input and strings without a '{' leave the view untouched, because the JSON
        // part is required.
        if (!(valueObject instanceof String))
            return;

        String value = (String) valueObject;
        if(!value.contains("{"))
            return;

        PreferenceListStore preferences = PreferenceListStore.getInstance(context);
        // Read under a decoded key; it controls both the underline and whether the link accepts
        // clicks.
        boolean linkEnabled = preferences.getBoolean(StringDecoder.decodeString("Ehf}khxX}J~pp\u007fqq", 6));
        // For "Need help? {...}" the info text is "Need help? " with its trailing space, and
        // contactJson is "{...}"; a leading '{' gives an empty info text.
        String infoText = value.substring(0, value.indexOf("{"));
        String contactJson = value.substring(value.indexOf("{"));
        try {
            // An invalid JSON tail throws here and is caught, so the texts, listener and link type
            // keep their earlier values.
            JSONObject jsonObject = new JSONObject(contactJson);
            // Missing keys fall back to "", giving an empty link type string and an empty link
            // text.
            String linkTypeStr = jsonObject.optString(StringDecoder.decodeString("jnfb", 6), "");

            linkType = LinkType.get(linkTypeStr);

            String linkDescription = jsonObject.optString(StringDecoder.decodeString("|lr\u007f", 40), "");

            SpannableString spannableString = new SpannableString(linkDescription);
            if(linkEnabled) {
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            }

            contactUsText.setText(spannableString);
            informationText.setText(infoText);

            // The listener is attached first and then removed for a disabled link, so every
            // setValue applies the current preference again.
            contactUsText.setOnClickListener(this);
            // A disabled link is shown in the info colour and does not react to clicks
            if(!linkEnabled){
                contactUsText.setTextColor(ContextCompat.getColor(context,R.color.contact_us_info));
                contactUsText.setOnClickListener(null);
            }
        }catch (Exception e){

        }
    }
}
