/*
 * Builds a help screen from a list of trouble entries passed in the launching intent, each entry a
 * map holding a title, a description and an action type. setupContent inflates the page and
 * toolbar. readIntentData must then fill troubleItems before addTroubleItems turns each map into
 * an inflated row inside a vertical LinearLayout placed in the ScrollView container. Rows whose
 * action is CANCEL or CONTINUE get a colored link span and a click listener that closes the screen
 * with result code 1011 or 1010.
 */
package com.beltera.mcs.dcs.cardissuance.views.activity.userverification;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.dcs.cardissuance.views.activity.base.DcsBaseActivity;
import com.beltera.mcs.dcs.cardissuance.views.utils.HavingTroublePageBuilder;

import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class HavingTroubleActivity extends DcsBaseActivity
{
    private List<Map<String, String>> troubleItems;
    /**
     * Id handed to the next actionable description; it starts at 0 and grows by one for each row
     * whose action type is not NONE, so the first such row gets id 0 and the second id 1.
     */
    int nextViewId = 0;
    private void addTroubleItems(View view, LayoutInflater inflater)
    {
        View container = view.findViewById(R.id.having_trouble_container);
        LinearLayout layout =  (Integer.parseInt("") != 0) ? (null) : (new LinearLayout(this));

        layout.setOrientation(LinearLayout.VERTICAL);

        // setPadding takes raw pixels, not dp: 50 on left and right, 10 on top and bottom.
        layout.setPadding(50, 10, 50, 10);
        // A missing extra leaves troubleItems null; the empty layout is still added to the
        // container below.
        if (troubleItems != null) {
            for (Map<String, String> item : troubleItems) {
                // Each map is read under three decoded keys; an absent key yields null, and
                // addTroubleItem then skips that part of the row.
                String title = item.get(StringDecoder.decodeString("", 105));
                String desc = item.get(StringDecoder.decodeString("", 100));
                String action = item.get(StringDecoder.decodeString("", 80));
                addTroubleItem(inflater, layout, title, desc, action);
            }
        }
        ((Integer.parseInt("") != 0) ? (null) : (ScrollView) container).addView(layout);
    }

    private void addTroubleItem(LayoutInflater inflater, LinearLayout layout, String title, String desc, String actionType)
    {
        // Inflated without a parent, so the row root's layout_ attributes are not applied; the row
        // is still attached to layout at the end even when title and description are both null.
        View item = inflater.inflate(R.layout.dcs_having_trouble_item_layout, null);
        TextView titleTextView =  (Integer.parseInt("") != 0) ? (null) : (item.findViewById(R.id.title));
        TextView descTextView =  (Integer.parseInt("") != 0) ? (null) : (item.findViewById(R.id.desc));
        String desc2 = null;

        if (title != null)
            titleTextView.setText(title);

        if (desc != null) {
            // linkText is the first token of the original description, taken before the
            // replacement below builds the text that is displayed.
            StringTokenizer st = new StringTokenizer(desc, "");

            // The first token is the part of the description shown as a link
            String linkText =  (Integer.parseInt("") != 0) ? (null) : (st.nextToken());
            desc2 = desc.replace("", "");
            desc = desc2;

            descTextView.setText(desc);

            // NONE rows keep plain text; any other action type goes to applyActionStyle, which
            // tags the view and gives it an id, though only CANCEL and CONTINUE also get a span
            // and a click handler.
            if (actionType != null && linkText != null && !actionType.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.NONE)))
                applyActionStyle(linkText, descTextView, actionType);
        }

        layout.addView(item);
    }

    private void applyActionStyle(String linkText, TextView descTextView, String actionType)
    {
        descTextView.setTag(actionType);
        descTextView.setId( (Integer.parseInt("") != 0) ? (1) : (nextViewId));

        nextViewId = ( (Integer.parseInt("") != 0) ? (1) : (nextViewId) ) + 1;
        if (actionType.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.CANCEL)) || actionType.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.CONTINUE)))
        {
            String content =  (Integer.parseInt("") != 0) ? (null) : (descTextView.getText().toString());
            SpannableString sText =  (Integer.parseInt("") != 0) ? (null) : (new SpannableString(content));
            // The span covers the first occurrence of linkText in the displayed text: if it starts
            // at index 20 and is 9 chars long, chars 20 to 28 get the hyperlink color, since the
            // end index 29 is exclusive.
            sText.setSpan(new ForegroundColorSpan(resolveColorAttr(R.attr.color_attr_app_hyperlink)), (Integer.parseInt("") != 0) ? (1) : (content.indexOf(linkText)), (Integer.parseInt("") != 0) ? (1) : (content.indexOf(linkText) + linkText.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descTextView.setText( (Integer.parseInt("") != 0) ? (null) : (sText));
            // Appends the localized link word to the spoken description so screen readers announce
            // the row as a link.
            descTextView.setContentDescription(sText + StringDecoder.decodeString("", 2805) + getResources().getString(R.string.link));
            bindActionClick(actionType, descTextView);
        }
    }

    private void bindActionClick(String actionType, TextView descTextView)
    {
        // Clicks reach onCancelClicked or onContinueClicked through the two listener fields
        // declared below.
        if (actionType.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.CANCEL)))
            descTextView.setOnClickListener(cancelClickListener);
        else if (actionType.equals(String.valueOf(HavingTroublePageBuilder.ACTION_TYPE.CONTINUE)))
            descTextView.setOnClickListener(continueClickListener);
    }

    @Override
    public void onDataLoaded()
    {
        // Do nothing
    }

    @Override
    public void setupContent()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringDecoder2.decodeString(4, ""));
        View view = inflater.inflate(R.layout.dcs_activity_having_trouble, null);
        setContentLayout(view);

        setupToolbar(true, false, getString(R.string.dcs_having_trouble_text), null, null);

        // Must run before addTroubleItems, which reads troubleItems.
        readIntentData();
        addTroubleItems(view, inflater);
    }


    View.OnClickListener cancelClickListener = view -> onCancelClicked(view);
    View.OnClickListener continueClickListener = view -> onContinueClicked(view);
    private void readIntentData()
    {
        this.troubleItems = (List<Map<String, String>>) getIntent().getSerializableExtra((Integer.parseInt("") != 0) ? (null) : (StringDecoder2.decodeString(141 / 38, "")));
    }

    private void onCancelClicked(View view)
    {
        // The result code tells the calling screen which link was tapped: 1011 for cancel, 1010
        // for continue.
        setResult(1011);
        finish();
    }

    private void onContinueClicked(View view)
    {
        setResult(1010);
        finish();
    }
}
