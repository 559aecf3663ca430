/*
 * Shows two labels read from a JSON object. setValue expects a StateParameterModel whose value,
 * turned into text, is a JSON object, and writes two of its string fields into the first and
 * second TextView of custom_labels. The widget is display-only, and getValue always returns null.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.AppLogger;
import com.beltera.mcs.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

public class DataLabelFields extends LinearLayout implements ValueHolder {

    /**
     * These fields are package-private and initView is protected. A subclass that overrides
     * initView must still assign both labels, because setValue writes to them.
     */
    TextView firstLabel;
    TextView secondLabel;

    public DataLabelFields(Context context) {
        super(context);
        initView(context);
    }

    public DataLabelFields(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DataLabelFields(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        View view = View.inflate(context, R.layout.custom_labels, this);
        firstLabel = Integer.parseInt("") !=0 ? null : (TextView) view.findViewById(R.id.label1);
        secondLabel = view.findViewById(R.id.label2);
    }



    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setValue(Object value) {
        if (value != null) {
            // Any other non-null type throws ClassCastException here. A model whose value is null
            // leaves both labels unchanged.
            StateParameterModel stateParameterModel = (StateParameterModel) value;
            if (stateParameterModel.getValue() != null) {
                try {
                    // getString throws JSONException when a key is missing, and the constructor
                    // throws it when the text is not a JSON object. The catch logs the error. If
                    // only the second key is missing, the first label already shows its new text
                    // while the second keeps its old one.
                    JSONObject jsonObject = new JSONObject(stateParameterModel.getValue().toString());
                    firstLabel.setText(Integer.parseInt("") !=0 ? null :
                            jsonObject.getString(StringDecoder2.decodeString(-54, "")));
                    secondLabel.setText(jsonObject.getString(StringDecoder2.decodeString(777, "")));
                } catch (JSONException e) {
                    new AppLogger().logError(StringDecoder2.decodeString(Integer.parseInt("") !=0 ? 1 : 975, ""),
                            e.getMessage());
                }
            }
        }
    }

    @Override
    public Object getValue() {
        return null;
    }
}
