/*
 * Builds the card-activation overlay. createView inflates the layout, fills its status label from
 * the dynamic link's first label when that label has text, and sends label clicks to the binder.
 * The binder gets the link and this overlay, so it can report back through showMessage.
 * showMessage uses the fields that createView sets, so it only has an effect after createView has
 * run.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.LinkBindException;

public class ActivateCardOverlay {
    Context context;
    DynamicLink dynamicLink;
    RelativeLayout overlayView;
    TextView linkLabel;
    DynamicLinkBinder listener;

    public View createView() {
        // The context must be an Activity, because the cast throws ClassCastException for any
        // other context.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        // Inflating with a null root leaves the layout's root parameters unapplied until the
        // caller attaches the returned view.
        overlayView = (RelativeLayout)inflater.inflate(R.layout.activate_card_overlay, null);
        overlayView.setVisibility(View.VISIBLE);
        linkLabel = overlayView.findViewById(R.id.text_activate_card_status);
        linkLabel.setVisibility(View.VISIBLE);

        // When the link is null or its label is null or empty, the label keeps the text defined in
        // the layout.
        String label1 = dynamicLink != null ? dynamicLink.getLinkLabel1() : null;
        if (label1 != null && !label1.isEmpty()) {
            linkLabel.setVisibility(View.VISIBLE);
            linkLabel.setText(label1);
        }

        linkLabel.setOnClickListener(v -> onLinkClicked(v));
        return overlayView;
    }

    private void onLinkClicked(View view) {
        try {
            listener.onLinkBound(dynamicLink, this);
        } catch (LinkBindException e) {
        }
    }

    /**
     * A non-empty message replaces the label text. A null or empty message hides the whole overlay
     * instead, e.g. showMessage("") sets it to GONE. Before createView both fields are null and
     * the call does nothing.
     */
    public void showMessage(String error) {
        if (linkLabel != null && !TextUtils.isEmpty(error)) {
            linkLabel.setText(error);
        } else {
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    public ActivateCardOverlay(Context context, DynamicLink dynamicLink, DynamicLinkBinder listener) {
        this.context = context;
        this.dynamicLink = dynamicLink;
        this.listener = listener;
    }
}
