/*
 * Shows a header row that hides or shows a separate content view when the header is tapped. The
 * header layout's tag holds the current state as a string, and toggle reads and rewrites that tag
 * on each tap. Each tap also swaps the arrow icon and the header's accessibility description.
 * setContent attaches the content and immediately expands it. Until then, taps do nothing.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

public class CollapsibleHeaderView extends RelativeLayout {

    ImageView collapseArrow;
    RelativeLayout headerLayout;
    TextView headerText;
    View content;

    public CollapsibleHeaderView(Context context) {
        super(context);
        init(context);
    }

    private void bindViews(View rootView) {
        headerLayout = rootView.findViewById(R.id.header_layout);
        headerText = rootView.findViewById(R.id.header_text);
        collapseArrow = rootView.findViewById(R.id.collapse_arrow);
    }

    /**
     * Wired to header clicks in setupListeners. It does nothing until setContent has supplied a
     * view.
     */
    private void toggle(View targetView) {
        if (content == null) {
            return;
        }
        // If the tag matches the decoded key, ignoring case, the view collapses. Any other tag
        // expands it. The tag must be non-null here, and expand() sets it when setContent runs.
        if ((headerLayout.getTag().toString()).equalsIgnoreCase(StringDecoder2.decodeString(189, "xfo!/&\u001c2,#0"))) {
            // Collapse
            content.setVisibility(View.GONE);
            collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_more));
            // Rewrites the tag so that the next tap takes the expand branch.
            headerLayout.setTag(StringDecoder2.decodeString(335 / 79, "gjjkiyynS{gjg"));
            setHeaderContentDesc(false);
        } else {
            // Expand
            content.setVisibility(View.VISIBLE);
            collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_less));
            // Rewrites the tag so that the next tap takes the collapse branch.
            headerLayout.setTag(StringDecoder2.decodeString(63 * 63, "dzsekbX~`o|"));
            setHeaderContentDesc(true);
        }
    }

    private void init(Context context) {
        try {
            // Inflating with this view as the parent attaches the layout's children to it, and
            // bindViews then looks them up there.
            bindViews(View.inflate(context, R.layout.layout_collapsible_header, this));
            setupListeners();
        } catch (CollapsibleHeaderView$NullPointerException e) {
        }
    }

    public CollapsibleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void setupListeners() {
        try {
            headerLayout.setOnClickListener(this::toggle);
        } catch (CollapsibleHeaderView$NullPointerException e) {
        }
    }

    /**
     * Replaces any earlier content view and forces the expanded state. The old view is not hidden.
     */
    public void setContent(View view) {
        try {
            content = view;
            expandContent();
        } catch (CollapsibleHeaderView$NullPointerException e) {
        }
    }

    /**
     * Expands the view
     */
    public void expand() {
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        // These calls run even with no content, so they need bindViews to have found the arrow and
        // header.
        collapseArrow.setImageDrawable(getContext().getDrawable(R.drawable.ic_expand_less));
        headerLayout.setTag(StringDecoder.decodeString("jhas}pJ`~}n", 17 * 63));
    }

    private void expandContent() {
        expand();
    }

    /**
     * Builds the header text, a space, and a tap hint. true gives the collapse hint, and false
     * gives the expand hint.
     */
    private void setHeaderContentDesc(boolean isTapForCollapse) {
        String stringBuilder = null;
        StringBuilder sb;
        if (isTapForCollapse) {
            (sb = new StringBuilder()).append(headerText.getText());
            stringBuilder = " " + headerText.getContext().getString(R.string.app_card_details_tap_collapse_description);
        } else {
            (sb = new StringBuilder()).append(headerText.getText());
            stringBuilder = " " + headerText.getContext().getString(R.string.app_card_details_tap_expand_description);
        }
        headerText.setContentDescription(sb.append(stringBuilder).toString());
    }

    /**
     * Returns the tag string that toggle and expand keep current.
     */
    public String getHeaderViewState() {
        String stateText = null;
        try {
            stateText = headerLayout.getTag().toString();
        } catch (CollapsibleHeaderView$NullPointerException exception) {
        }
        return stateText;
    }

    public void setHeaderText(String text) {
        try {
            headerText.setText(text);
            // Always uses the collapse hint, which matches the expanded state that setContent
            // leaves.
            setHeaderContentDesc(true);
        } catch (CollapsibleHeaderView$NullPointerException e) {
        }
    }
}
