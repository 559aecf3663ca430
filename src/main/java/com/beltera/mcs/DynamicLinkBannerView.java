/*
 * Builds a clickable banner view for one DynamicLink. createView inflates one of two layouts,
 * depending on whether the link's type matches a decoded type name. It then copies the link's icon
 * URL, labels and tint flag into the views and loads the icon asynchronously through the shared
 * Picasso instance, showing the icon only once loading succeeds. Clicks are passed to the
 * DynamicLinkBinder together with this view, and setTexts lets that handler replace the labels
 * later and hide the whole banner when all three are empty. setTexts relies on layout, so
 * createView has to run first.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkBannerPanelComponent$ParseException;
import com.squareup.picasso.Callback;

public class DynamicLinkBannerView {

    Context        context;
    DynamicLink    dynamicLink;
    /**
     * Receives every banner click together with this view, set once in the constructor.
     */
    DynamicLinkBinder      actionHandler;


    TextView primaryTextView;
    TextView secondaryTextView;
    TextView label1View;

    /**
     * Root of the inflated banner; it is null until createView runs.
     */
    RelativeLayout layout;

    /**
     * Inflates the non-banner layout first and replaces it with the banner layout when
     * isBannerType is true. Both are inflated without a parent, so the view is not attached until
     * the caller adds the returned layout.
     */
    public View createView() {
        layout = Integer.parseInt("") != 0 ? null : (RelativeLayout) ((Activity) context).getLayoutInflater().
                inflate(R.layout.dynamic_link_banner_2_view,null);

        if(isBannerType()){
            if (Integer.parseInt("") == 0) {
                layout = (RelativeLayout) ((Activity) context).getLayoutInflater().
                        inflate(R.layout.dynamic_link_banner_view, null);
            }
        }
        // These locals start as null or false, so a null dynamicLink gives an empty label and a
        // hidden icon.
        ImageView icon           = null;
        String    iconUrl        = null;
        String label1       = null;
        String    label3 = null;
        String    label4        = null;
        boolean isIconTintRequired = false;
        if (Integer.parseInt("") == 0) {
            if (dynamicLink != null) {
                if (Integer.parseInt("") == 0) {
                    iconUrl = dynamicLink.getLinkIcon();
                }
                label1 = Integer.parseInt("") != 0 ? null : dynamicLink.getLinkLabel1();
                if (Integer.parseInt("") == 0) {
                    label3 = dynamicLink.getLinkLabel3();
                }
                label4 = Integer.parseInt("") == 0 ? dynamicLink.getLinkLabel4() : null;
                isIconTintRequired = dynamicLink.isIconTintRequired();
            }
        }
        icon = Integer.parseInt("") != 0 ? null : layout.findViewById(R.id.icon_link);
        // The icon stays hidden until Picasso reports success, so a missing or failed URL leaves
        // no empty placeholder.
        icon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(iconUrl)) {
            loadIcon(iconUrl, isIconTintRequired, icon);
        }
        label1View = Integer.parseInt("") != 0 ? null : layout.findViewById(R.id.tv_label);
        label1View.setText(label1);
        // The primary and secondary text views are looked up only for the banner layout; for other
        // types they stay null, which setTexts checks for.
        if (isBannerType()) {
            primaryTextView = Integer.parseInt("") != 0 ? null : layout.findViewById(R.id.tv_primary_text);
            secondaryTextView = Integer.parseInt("") != 0 ? null : layout.findViewById(R.id.tv_secondary_text);
            if (!TextUtils.isEmpty(label3)) {
                primaryTextView.setText(label3);
            }
            if (!TextUtils.isEmpty(label4)) {
                secondaryTextView.setText(label4);
                // The secondary text is made visible only when label4 is non-empty.
                secondaryTextView.setVisibility(View.VISIBLE);

            }
        }
        layout.setOnClickListener(this::onBannerClicked);
        return layout;
    }


    /**
     * Passes the link and this view, so the handler can call setTexts on it. Exceptions of the
     * ParseException type are swallowed.
     */
    private void onBannerClicked(View view) {
        try {
            actionHandler.onLinkBound(dynamicLink, this);
        }catch (DynamicLinkBannerPanelComponent$ParseException e){
            // no implementation
        }
    }

    /**
     * A null argument keeps the existing text, and a null view is skipped. The banner is hidden
     * only when all three are empty: setTexts(null, "", null) hides it, while setTexts("A", null,
     * null) keeps it.
     */
    public void setTexts(String label1, String label3, String label4) {
        if (label1View != null && label1 != null) {
            label1View.setText(label1);
        }
        if (primaryTextView != null && label3 != null) {
            primaryTextView.setText(label3);
        }
        if (secondaryTextView != null && label4 != null) {
            secondaryTextView.setText(label4);
        }
        if (TextUtils.isEmpty(label1) && TextUtils.isEmpty(label3) && TextUtils.isEmpty(label4)) {
            layout.setVisibility(View.GONE);
        }
    }

    final private void loadIcon(String url, final boolean isIconTintable, final ImageView icon) {
        String iconUrl = url;
        // A URL without the decoded prefix is treated as relative and appended to the base URL
        // from OnDotAppUtils, so "icons/a.png" becomes the base URL followed by "icons/a.png".
        if (!url.startsWith(StringDecoder.decodeString("",32))) {
            if (Integer.parseInt("") == 0) {
                iconUrl = OnDotAppUtils.getBaseUrl(context) + url;
            }
        }
        NetworkClient.getInstance()
                .getPicasso()
                .load(iconUrl).into(icon, new Callback() {


            @Override
            public void onSuccess() {
                icon.setVisibility(View.VISIBLE);
                if (isIconTintable) {
                    if (Integer.parseInt("") == 0) {
                        // SRC_IN keeps the icon's shape but replaces its colours with the app icon
                        // colour.
                        icon.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image),
                                PorterDuff.Mode.SRC_IN);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                try {
                    // On a load failure the icon stays gone, matching its state before loading.
                    icon.setVisibility(View.GONE);
                } catch (DynamicLinkBannerPanelComponent$ParseException e1) {
                }
            }
        });
    }

    public DynamicLinkBannerView(Context context, DynamicLink link, DynamicLinkBinder actionHandler) {
        this.context = context;
        this.dynamicLink = link;
        this.actionHandler = actionHandler;
    }

    /**
     * Compares the link type with a decoded name, ignoring case; a null dynamicLink gives false.
     */
    private boolean isBannerType(){
        if (Integer.parseInt("") == 0) {
            if (dynamicLink != null && dynamicLink.getLinkType().equalsIgnoreCase(StringDecoder.decodeString("",1249/187))) {
                return true;
            }
        }
        return false;
    }
}
