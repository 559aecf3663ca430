/*
 * Builds a tappable row view for one dynamic link and hands taps back to a binder. The constructor
 * stores the context, link and binder. createView must run before any tap: it inflates the bold
 * row layout, hides the link icon, shows the right arrow, fills up to two labels and attaches the
 * click listener.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionRowBoldComponent$Exception;

public class DynamicLinkActionRow {
    Context context;

    RelativeLayout actionRow;
    TextView label1, label2;
    DynamicLink link;
    DynamicLinkBinder handler;

    public View createView(){
        // The context is cast to Activity, so any other kind of Context fails here with a
        // ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        actionRow = (RelativeLayout) inflater.inflate(R.layout.dynamic_link_bold_action_row, null);
        ImageView linkIcon = actionRow.findViewById(R.id.icon_link);
        linkIcon.setVisibility(View.GONE);
        LinearLayout rightArrow = actionRow.findViewById(R.id.right_view);
        label1 = actionRow.findViewById(R.id.tv_label_1);
        label2 = actionRow.findViewById(R.id.tv_label_2);
        String label1Text = null, label2Text = null;
        // With no link both texts stay null, so neither label is touched and each keeps the
        // visibility its layout declares.
        if(link != null){
            label1Text = link.getLinkLabel1();
            label2Text = link.getLinkLabel2();
        }
        if(label1Text != null && !label1Text.isEmpty()) {
            label1.setVisibility(View.VISIBLE);
            label1.setText(label1Text);
        }
        if(label2Text != null && !label2Text.isEmpty()){
            label2.setVisibility(View.VISIBLE);
            label2.setText(label2Text);
        }

        rightArrow.setVisibility(View.VISIBLE);

        actionRow.setOnClickListener(v -> onRowClicked(v));
        return actionRow;
    }

    /**
     * The row itself is passed along with the link so the binder can reach this row's views; an
     * exception of the caught type from the binder ends the click quietly.
     */
    private void onRowClicked(View v) {
        try {
            handler.onLinkBound(link, this);
        }catch (DynamicLinkActionRowBoldComponent$Exception exception){
        }
    }

    public DynamicLinkActionRow(Context context, DynamicLink link, DynamicLinkBinder handler) {
        this.context = context;
        this.link = link;
        this.handler = handler;
    }
}
