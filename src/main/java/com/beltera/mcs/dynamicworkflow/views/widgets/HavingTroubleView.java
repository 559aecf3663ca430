/*
 * Shows one "having trouble" line built from the description field of a JSON object in the value
 * string. A string starting with '{' shows only the description. Otherwise the text before '{' is
 * shown, and the description is appended in the theme hyperlink colour. It is underlined only if
 * setOtherLinkType(true) was called first. Every click reports LinkType.HAVING_TROUBLE to the
 * registered listener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.R;
import com.beltera.mcs.TextSpanUtils;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;

import org.json.JSONObject;

public class HavingTroubleView extends LinearLayout implements LinkViewClickable, View.OnClickListener {

    private Context context;
    private TextView troubleText;

    /**
     * Fixed at construction; setValue never changes it.
     */
    private LinkType linkType = LinkType.HAVING_TROUBLE;

    private LinkClickListener clickListener;

    /**
     * Read only inside setValue, so it must be set before setValue to affect the underline.
     */
    boolean otherLinkType = false;

    public HavingTroubleView(Context context) {
        super(context);
        initView(context);
    }

    public HavingTroubleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HavingTroubleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.having_trouble_view, this);
        troubleText = view.findViewById(R.id.txt_having_trouble);

        // Wiring the click here keeps the line clickable in both setValue branches, though only
        // the JSON-only branch sets the listener again.
        troubleText.setOnClickListener(this);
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
            if(valueObject == null) return;
            // "{...}" alone takes the JSON-only branch; "Text {...}" takes the prefix-plus-link
            // branch.
            boolean isJsonString = valueObject.toString().startsWith("{");
            try {
            // With no '{' at all, indexOf gives -1, substring throws, and the catch leaves the
            // text unchanged.
            String jsonString = valueObject.toString().substring(valueObject.toString().indexOf("{"));
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing field falls back to "", so an empty description adds nothing visible.
            String description   = jsonObject.optString(StringDecoder.decodeString("3-1>", 231), "");

            SpannableString spannableString = new SpannableString(description);
            if (isJsonString) {
                troubleText.setText(spannableString);
                troubleText.setOnClickListener(this);
            } else {
                // For "Still stuck? {...}" the prefix "Still stuck? " becomes the text, and the
                // coloured description follows it directly.
                String toDesc = valueObject.toString().substring(0, valueObject.toString().indexOf("{"));
                troubleText.setText(toDesc);
                // The colour comes from a theme attribute through resolveHyperlinkColor, so it
                // follows the active theme.
                spannableString.setSpan(new ForegroundColorSpan(resolveHyperlinkColor(R.attr.color_attr_app_hyperlink)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(otherLinkType)
                    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                troubleText.append(spannableString);
            }
        }catch (Exception e){

        }

    }

    private int resolveHyperlinkColor(int attr){
        return TextSpanUtils.resolveLinkColor(context, attr);
    }

    public void setOtherLinkType(boolean linkType) {
        try {
            this.otherLinkType = linkType;
        }catch (Exception e){

        }
    }
}
