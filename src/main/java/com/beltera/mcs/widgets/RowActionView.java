package com.beltera.mcs.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedNormalImageView;

/**
 * A settings-style row with a left icon (branded or plain), primary and secondary text, optional
 * tail texts on the right, and a right arrow. Values reach the views only while the layout is
 * being bound, so they must be set before inflateLayout().
 */
public class RowActionView extends RelativeLayout {
    private Context context;

    /**
     * @param isIconBranded
     *         if the icon is branded icon or non.
     */
    private boolean isIconBranded = false;

    /**
     * @param leftIcon
     *         Left Icon ID in order to apply in according to isIcon Branded.
     */
    private int leftIcon = -1;

    /**
     * @param primaryText
     *         Primary Text a.k.a action Title,
     * If null, no text will be applied.
     */
    private String primaryText = null;

    /**
     * @param primaryTextView
     *         Primary Text View
     */
    TextView primaryTextView;

    /**
     * @param secondaryText
     *         Secondary Text a.k.a action's Sub-title
     * If null, no text will be applied.
     */
    private String secondaryText = null;



    /**
     * @param primaryTextTail
     *         Primary Text Tail,
     * If null, no text will be applied.
     */
    private String primaryTextTail = null;

    /**
     * @param primaryTextTailView
     *         Primary Text Tail View
     */
    TextView primaryTextTailView;

    /**
     * @param secondaryTextTail
     *         Secondary Text Tail,
     * If null, no text will be applied.
     */
    private String secondaryTextTail = null;

    /**
     * @param secondaryTextView
     *         Secondary Text View
     */
    TextView secondaryTextView;

    /**
     * @param secondaryTextTailView
     *         Secondary Text Tail View
     */
    TextView secondaryTextTailView;

    /**
     * @param contentDescription
     *         Content Desc in case if we want to apply a separate desc other that primary text.
     */
    private String contentDescription = null;

    /**
     * @param leftIconNonBranded
     *         Left Icon Non Branded View
     */
    ImageView leftIconNonBranded;

    /**
     * @param leftIconBranded
     *         Left Icon Branded View Ondot Branded Normal View
     */
    OndotBrandedNormalImageView leftIconBranded;

    /**
     * @param rightArrow
     *         Right arrow view, hidden when a tail text is shown.
     */
    ImageView rightArrow;

    /**
     * rightArrow is bound only in bindViews(), so this must run after the layout is inflated. GONE
     * also frees the arrow's space in the layout.
     */
    public void setRightArrowVisible(boolean shouldBeVisible){
        try {
            rightArrow.setVisibility(shouldBeVisible ? VISIBLE : GONE);
        }catch(RowActionView$ParseException ignored){

        }
    }

    RelativeLayout textLayoutTail;

    /**
     * Important: If used this widget in Java not XML, Remember to use parent layout.
     * Create it then inflateLayout after.
     *
     * @param context
     *         Activity Context
     */
    public RowActionView(Context context) {
        // Does not inflate anything. Set values with the setters, then call inflateLayout() before
        // adding the view to its parent.
        super(context);
        this.context = context;
    }

    /**
     * XML base view for RelativeLayout component
     *
     * @param context
     *         Activity Context
     * @param attrs
     *         Attributes from the XML.
     */
    public RowActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // XML attributes are read first because inflateLayout() below applies them right away.
        // Setters called after this constructor do not reach the views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RowActionView);
        isIconBranded = typedArray.getBoolean(R.styleable.RowActionView_isIconBranded, false);

        primaryText = typedArray.getString(R.styleable.RowActionView_primaryText);
        secondaryText = typedArray.getString(R.styleable.RowActionView_secondaryText);

        primaryTextTail = typedArray.getString(R.styleable.RowActionView_primaryTextTail);
        secondaryTextTail = typedArray.getString(R.styleable.RowActionView_secondaryTextTail);

        contentDescription = typedArray.getString(R.styleable.RowActionView_contentDescription);

        // -1 means no icon, and applyLeftIcon() then leaves the icon view as the layout defines
        // it.
        leftIcon = typedArray.getResourceId(R.styleable.RowActionView_leftIcon, -1);
        typedArray.recycle();

        inflateLayout();
    }

    /**
     * Use this method in order to show the View in JAVA created - Dynamically created if you use
     * parent.addView(INFLATED) only done after calling this method.
     */
    public void inflateLayout() {
        // Root is this view, so the row layout is attached as a child of it. Each call attaches
        // another copy.
        View view = View.inflate(context, R.layout.row_action_layout, this);

        bindViews(view);
    }

    /**
     * Binding the view from the XML.
     *
     * @param view
     *         Inflated View.
     */
    private void bindViews(View view) {
        primaryTextView = view.findViewById(R.id.primary_text);
        secondaryTextView = view.findViewById(R.id.secondary_text);

        primaryTextTailView = view.findViewById(R.id.primary_text_tail);
        secondaryTextTailView = view.findViewById(R.id.secondary_text_tail);

        textLayoutTail = view.findViewById(R.id.text_layout_tail);
        leftIconNonBranded = view.findViewById(R.id.left_icon_non_branded);
        leftIconBranded = view.findViewById(R.id.left_icon_branded);

        rightArrow = view.findViewById(R.id.right_arrow);

        // Exactly one of the two icon views is shown, chosen by isIconBranded at bind time.
        if (isIconBranded) {
            leftIconNonBranded.setVisibility(GONE);
            leftIconBranded.setVisibility(VISIBLE);
        } else {
            leftIconBranded.setVisibility(GONE);
            leftIconNonBranded.setVisibility(VISIBLE);
        }

        // Runs after the visibility switch so the image goes to the icon view that is shown.
        applyLeftIcon();
        applyTexts();

        applyContentDescription();



    }

    /**
     * Applying the content description to the primary text view, if one is set.
     */
    private void applyContentDescription() {
        // A null or empty value keeps the primary text view's own description.
        if (contentDescription == null || contentDescription.isEmpty())
            return;

        // Set on the primary text view, not on this row.
        primaryTextView.setContentDescription(contentDescription);
    }

    /**
     * Applying the left icon if value is passed to widget from XML or directly using the JAVA setter.
     * If not, it wont recognize any value, and will, not apply.
     */
    private void applyLeftIcon(){
        try {
            if (leftIcon == -1)
                return;

            if (isIconBranded)
                leftIconBranded.setImageResource(leftIcon);
            else
                leftIconNonBranded.setImageResource(leftIcon);
        }catch(RowActionView$ParseException ignored){

        }
    }

    /**
     * Applying text after all changes are done.
     */
    private void applyTexts() {
        // Views are only made visible here, never hidden. A null or empty value leaves the view as
        // the layout defines it.
        if (primaryText != null && !primaryText.isEmpty()) {
            primaryTextView.setVisibility(VISIBLE);
            primaryTextView.setText(primaryText);
        }

        if (secondaryText != null && !secondaryText.isEmpty()) {
            secondaryTextView.setVisibility(VISIBLE);
            secondaryTextView.setText(secondaryText);
        }

        if (primaryTextTail != null && !primaryTextTail.isEmpty()) {
            textLayoutTail.setVisibility(VISIBLE);
            primaryTextTailView.setVisibility(VISIBLE);
            primaryTextTailView.setText(primaryTextTail);

            // Any tail text replaces the arrow. The arrow stays only when both tails are null or
            // empty.
            setRightArrowVisible(false);

        }

        if (secondaryTextTail != null && !secondaryTextTail.isEmpty()) {
            textLayoutTail.setVisibility(VISIBLE);
            secondaryTextTailView.setVisibility(VISIBLE);
            secondaryTextTailView.setText(secondaryTextTail);

            setRightArrowVisible(false);
        }
    }

    /**
     * This String overload only stores the value for the next bind. It does not set this row's own
     * description.
     */
    public void setContentDescription(String contentDescription) {
        try {
            this.contentDescription = contentDescription;
        }catch(RowActionView$ParseException ignored){

        }
    }

    public void setIconBranded(boolean iconBranded) {
        try {
            isIconBranded = iconBranded;
        }catch(RowActionView$ParseException ignored){

        }
    }

    /**
     * Like the other setters, this only stores the value, which is applied when inflateLayout()
     * runs.
     */
    public void setLeftIcon(int leftIcon) {
        try {
            this.leftIcon = leftIcon;
        }catch(RowActionView$ParseException ignored){

        }
    }

    public void setPrimaryText(String primaryText) {
        try {
            this.primaryText = primaryText;
        }catch(RowActionView$ParseException ignored){

        }
    }

    public void setPrimaryTextTail(String primaryTextTail) {
        try {
            this.primaryTextTail = primaryTextTail;
        }catch(RowActionView$ParseException ignored){

        }
    }

    public void setSecondaryText(String secondaryText) {
        try {
            this.secondaryText = secondaryText;
        }catch(RowActionView$ParseException ignored){

        }
    }

    public void setSecondaryTextTail(String secondaryTextTail) {
        try {
            this.secondaryTextTail = secondaryTextTail;
        }catch(RowActionView$ParseException ignored){

        }
    }
}
