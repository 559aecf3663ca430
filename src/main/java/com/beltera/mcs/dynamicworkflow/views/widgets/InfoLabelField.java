/*
 * Displays a read-only info label inside an inflated layout, optionally rendering HTML and turning
 * a JSON link description embedded in the text into a tappable span. XML attributes are read
 * first, then initViews inflates the layout and applies the stored text, line spacing and text
 * style, so readAttributes must precede initViews in each constructor. setValue puts a model's
 * text on the label and, for display labels, hands it to applyLinkText, whose span reports taps
 * through the listener registered with setLinkViewClickListener. A preference flag read once at
 * inflation decides whether contact links stay clickable.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.beltera.mcs.R;
import com.beltera.mcs.ValueHolder;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.models.StateParameterModel;
import com.beltera.mcs.LinkViewClickable;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.LinkClickListener;
import com.beltera.mcs.utils.PreferenceListStore;

import org.json.JSONObject;

public class InfoLabelField extends LinearLayout implements ValueHolder, LinkViewClickable {

    private static final int DEFAULT_TEXT_STYLE = R.style.text_small_infobox;
    TextView labelView;
    LinearLayout infoLayout;
    /**
     * Read once in initViews; when false, a link parsed as CONTACT_US is shown as plain lowercase
     * text instead of a span.
     */
    protected boolean featureEnabled;
    private String labelText;
    /**
     * Overwritten by each applyLinkText call; the span's click handler reads this field at tap
     * time, so it reports the type from the most recent parse.
     */
    private LinkType linkType;
    private LinkClickListener linkClickListener;
    private boolean requireMargin = true;
    private boolean isHtml = false;
    private int textStyle = DEFAULT_TEXT_STYLE;
    /**
     * Extra spacing in dp, converted to pixels by multiplying by display density before it is
     * applied.
     */
    private int lineSpacing = 6;

    public InfoLabelField(Context context) {
        super(context);
        initViews(context);
    }

    protected void initViews(Context context) {
        // Attaches the layout to this view, so the child lookups below search this widget's own
        // tree.
        View inflatedView = inflate(context, R.layout.custom_info_labels, this);

        labelView = inflatedView.findViewById(R.id.label1);
        infoLayout = inflatedView.findViewById(R.id.layout_info_label);
        // The result gates contact-us links in applyLinkText.
        featureEnabled = (Integer.parseInt("0") != 0) ? false : PreferenceListStore.getInstance(context).isEnabled(StringDecoder2.decodeString(909 / 244, "@kkrfk}_xIcom|tv"));
        // labelText is only filled by readAttributes, so the one-argument constructor starts with
        // an empty label.
        if (!TextUtils.isEmpty(labelText)) {
            setText(labelText);
        }
        // For example, the default 6 at density 2.0 gives 12 pixels of extra line spacing, with
        // the multiplier kept at 1.0.
        float val = Integer.parseInt("0") != 0 ? 1.0F : this.lineSpacing * context.getResources().getDisplayMetrics().density;
        labelView.setLineSpacing(val, 1.0F);
        labelView.setTextAppearance(textStyle);
    }

    public InfoLabelField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which reads the label text, spacing and style fields this
        // fills.
        readAttributes(attrs);
        initViews(context);
    }

    public InfoLabelField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews(context);
    }

    /**
     * Splits the text at the first '{' and first '}' into prefix, JSON object and suffix, builds a
     * clickable span from the object's label and link type, and replaces textView's text with
     * prefix, span and suffix; for example 'Tap {...} now' yields prefix 'Tap ' and suffix ' now'.
     * Any exception, such as from a '}' before the '{' or malformed JSON, is swallowed and leaves
     * the text as it was. stateParameterModel is not read.
     */
    protected void applyLinkText(TextView textView, StateParameterModel stateParameterModel, String text) {
        // The link is described by a JSON object embedded in the text between braces.
        if (text.contains("{") && text.contains("}")) {
            try {
                // With isHtml the indices come from the rendered text, so the prefix and suffix
                // keep their HTML styling spans.
                CharSequence shown = this.isHtml ? HtmlCompat.fromHtml(text, 0) : text;
                String shownText = shown.toString();
                String LINKS = shownText.substring(shownText.indexOf("{"), shownText.indexOf("}") + 1);
                CharSequence preLinkedText = shown.subSequence(0, shownText.indexOf("{"));
                CharSequence postLinkedText = "";
                // A closing brace at the very end of the text leaves the suffix empty.
                if (shownText.indexOf("}") + 1 < shownText.length()) {
                    postLinkedText = shown.subSequence(shownText.indexOf("}") + 1, shownText.length());
                }
                JSONObject jsonObject = new JSONObject(LINKS);
                String label = jsonObject.optString(StringDecoder.decodeString("rbp}", 6), "");
                String link = jsonObject.optString(StringDecoder.decodeString("}{}\u007f", 273), "");
                // The result is also stored in the linkType field, which the click handler reads.
                LinkType linkType = LinkType.get(link);
                this.linkType = linkType;
                SpannableString clickableLink = new SpannableString(label);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Taps before a listener is registered are ignored; the third argument
                        // passed on is always null.
                        if (linkClickListener != null) {
                            LinkClickListener linkClickListener = null;
                            if (Integer.parseInt("0") == 0) {
                                linkClickListener = InfoLabelField.this.linkClickListener;
                                InfoLabelField infoLabelField = null;
                                if (Integer.parseInt("0") != 0) {
                                    // do nothing
                                } else {
                                    infoLabelField = InfoLabelField.this;
                                }
                                linkClickListener.onLinkClicked(infoLabelField,
                                        InfoLabelField.this.linkType, null);
                            }
                        }
                    }


                    @Override
                    public void updateDrawState(TextPaint ds) {
                        try {
                            super.updateDrawState(ds);
                            // Keeps the base ClickableSpan styling such as the underline and only
                            // overrides the color; a null pointer here is swallowed.
                            ds.setColor(ContextCompat.getColor(textView.getContext(), R.color.color_hyperlinks_text));
                        } catch (NullPointerException ex) {
                        }
                    }
                };
                // The span covers the whole label, so all of the label text is tappable.
                clickableLink.setSpan(clickableSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // With the flag off the contact link becomes plain lowercase text, though the
                // movement method below is still installed.
                if (linkType == LinkType.CONTACT_US && !this.featureEnabled) {
                    textView.setText(TextUtils.concat(preLinkedText, label.toLowerCase(), postLinkedText));
                } else {
                    CharSequence[] charSequenceArr = new CharSequence[3];
                    if (Integer.parseInt("0") == 0) {
                        charSequenceArr[0] = preLinkedText;
                    }
                    charSequenceArr[1] = clickableLink;
                    charSequenceArr[2] = postLinkedText;
                    textView.setText(TextUtils.concat(charSequenceArr));
                }
                // LinkMovementMethod routes touches to the ClickableSpan; without it taps would
                // never reach onClick.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Reapplies the stored style, including one set earlier through setTextAppearance.
                textView.setTextAppearance(this.textStyle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null attributes, as for views created in code, leave the field defaults in place; the
     * fallbacks below match those defaults, e.g. spacing 6 and margins required.
     */
    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet == null) {
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.InfoLabelField);
        this.labelText = attributes.getString(R.styleable.InfoLabelField_label_text);
        this.requireMargin = attributes.getBoolean(R.styleable.InfoLabelField_require_margin, true);
        this.isHtml = attributes.getBoolean(R.styleable.InfoLabelField_is_html, false);
        this.lineSpacing = attributes.getInt(R.styleable.InfoLabelField_line_spacing, 6);
        this.textStyle = attributes.getResourceId(R.styleable.InfoLabelField_text_style, DEFAULT_TEXT_STYLE);
        // The values are copied into fields before the TypedArray is recycled, as recycling
        // requires.
        attributes.recycle();
    }


    /**
     * Parses as HTML only when isHtml is set; a missing labelView is swallowed, making the call a
     * no-op.
     */
    private void setText(String str) {
        CharSequence text = str;
        try {
            TextView textView = this.labelView;
            if (this.isHtml) {
                text = HtmlCompat.fromHtml(str, 0);
            }
            textView.setText(text);
        } catch (NullPointerException e) {
        }
    }


    /**
     * Returns what the label shows, including any link span, or null if the label view was never
     * found.
     */
    public CharSequence getLabelText() {
        try {
            return this.labelView.getText();
        } catch (NullPointerException e) {
            return null;
        }
    }


    @Override
    public Object getValue() {
        // Display only: no value is ever exposed, whatever setValue received.
        return null;
    }


    @Override
    public View getView() {
        return this;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Margins are cleared on attach, once inflation has set the layout parameters; the cast
        // expects infoLayout's parameters to be LinearLayout ones.
        if (!this.requireMargin) {
            LayoutParams layoutParams = (LayoutParams) this.infoLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.infoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Converts with this view's resources, e.g. 4 at density 3.0 gives 12 pixels of extra spacing.
     */
    public void setLineSpacing(int i) {
        this.lineSpacing = i;
        float val = this.lineSpacing * this.getResources().getDisplayMetrics().density;
        this.labelView.setLineSpacing(val, 1.0F);
    }

    @Override
    public void setLinkViewClickListener(LinkClickListener listener) {
        try {
            // A null listener disables link taps, since the span's onClick checks for null.
            this.linkClickListener = listener;
        } catch (NullPointerException e) {
        }
    }

    /**
     * The style is stored so later applyLinkText calls reapply it; labelView must already exist.
     */
    public void setTextAppearance(int resourceId) {
        TextView textView = this.labelView;
        if (Integer.parseInt("0") != 0) {
            textView = null;
        } else {
            this.textStyle = resourceId;
        }
        textView.setTextAppearance(this.textStyle);
    }


    /**
     * A model's value takes priority over its display label. Only the display label is scanned for
     * a link. applyLinkText then replaces the text set here, parsing the label as HTML when isHtml
     * is set. Null and other types are ignored.
     */
    @Override
    public void setValue(Object obj) {
        if (obj != null) {
            try {
                if (obj instanceof StateParameterModel) {
                    StateParameterModel stateParameterModel = (StateParameterModel) obj;
                    // A non-null value wins and is shown without any link parsing.
                    if (stateParameterModel.getValue() != null) {
                        setText(stateParameterModel.getValue().toString());
                    } else if (stateParameterModel.getDisplayLabel() != null) {
                        String label = stateParameterModel.getDisplayLabel();
                        if (Integer.parseInt("0") != 0) {
                            label = null;
                        } else {
                            setText(label);
                        }
                        applyLinkText(this.labelView, stateParameterModel, label);
                    }
                } else if (obj instanceof CharSequence) {
                    // Other CharSequences are flattened to String, so any spans they carry are
                    // dropped.
                    setText(obj.toString());
                }
            } catch (NullPointerException e) {
            }
        }
    }
}
