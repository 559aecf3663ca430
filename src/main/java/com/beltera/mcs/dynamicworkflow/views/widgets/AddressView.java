/*
 * Displays an address in one text view inflated from address_view, as a display-only
 * ValueContainer. setValue turns the incoming object into text, rewrites certain character
 * sequences in it and shows the result. getValue always returns null, so the widget never reports
 * a value back.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueContainer;
import com.beltera.mcs.StringDecoder;

public class AddressView extends LinearLayout implements ValueContainer {

    private TextView addressText;

    public AddressView(Context context) {
        super(context);
        initView(context);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this. Inflating with this view as the root attaches the layout's
     * children directly to this LinearLayout, so the lookup that follows searches those children.
     */
    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.address_view, this);
        addressText = rootView.findViewById(R.id.tv_address);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        // A null value leaves the text shown before untouched instead of clearing it.
        if (value != null) {
            String textToDisplay = value.toString();
            String newParameter;
            if(Integer.parseInt("") !=0){
                newParameter = textToDisplay;
            }else{
                // replaceAll treats the decoded string as a regular expression, so every match of
                // the pattern is removed, not only literal copies of it.
                newParameter = textToDisplay.replaceAll(StringDecoder.decodeString("",13),"");
            }
            if(Integer.parseInt("") ==0){
                // replace works on literal text, so each occurrence of the decoded sequence
                // becomes a line break and the address spans several lines.
                newParameter = newParameter.replace(StringDecoder.decodeString("",56),"\n");
            }
            addressText.setText(newParameter);
        }
    }

    @Override
    public Object getValue() {
        return null;
    }
}
