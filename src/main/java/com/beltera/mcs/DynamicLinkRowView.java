/*
 * Builds one clickable row for a DynamicLink. createView inflates the row layout, keeps its label
 * and badge views in fields, fills them from the link, and routes clicks to the DynamicLinkBinder
 * together with this row. bindLabels can later overwrite those labels and the badge, so createView
 * has to run first: bindLabels null-checks the labels but uses rootView directly. The icon loads
 * through Picasso and stays hidden until the load succeeds.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkActionRowComponent$NullPointerException;

import com.squareup.picasso.Callback;

public class DynamicLinkRowView {

	Context context;
	DynamicLinkBinder linkHandler;
	DynamicLink link;
    /**
     * These view fields and rootView are set by createView and stay null until it runs.
     */
    TextView badgeView;
    TextView label4;
    TextView label3;
    TextView label2;
    TextView label1;
    RelativeLayout rootView;

	public View createView() {
        // context must be an Activity for the cast; the row is inflated without a parent.
        final var inflater = ((Activity) context).getLayoutInflater();
        final var view = inflater.inflate(R.layout.dynamic_link_action_row, null);
        rootView = (RelativeLayout) view;
        LinearLayout descriptionLayout;
        LinearLayout rightLayout;
        View rightView;
        TextView badge;
        TextView txtLabel4;
        TextView txtLabel3;
        ImageView iconLink = view.findViewById(R.id.icon_link);
        // Hidden until loadIcon's success callback shows it, so a link with no icon URL or a
        // failed load leaves no icon.
        iconLink.setVisibility(View.GONE);
        descriptionLayout = rootView.findViewById(R.id.layoutDescription);
        label1 = rootView.findViewById(R.id.tv_label_1);
        label2 = rootView.findViewById(R.id.tv_label_2);
        txtLabel3 = rootView.findViewById(R.id.tv_label_3);
        txtLabel4 = rootView.findViewById(R.id.tv_label_4);
        label3 = txtLabel3;
        label4 = txtLabel4;
        badge = rootView.findViewById(R.id.badge_update_count);
        badgeView = badge;
        rightView = rootView.findViewById(R.id.right_view);
        rightLayout = (LinearLayout) rightView;
        TextView subTextView1;
        subTextView1 = label1;
        // With a null link all these values stay null, so every optional view keeps the visibility
        // set in the layout.
        String imageUrl = null;
        String buttonName = null;
        String buttonDescription = null;
        String label3Value = null;
        String label4Value = null;
        String displayCount = null;
        var tintIcon = false;
        if (null != link) {
            imageUrl = link.getLinkIcon();
            buttonName = link.getLinkLabel1();
            buttonDescription = link.getLinkLabel2();
            label3Value = link.getLinkLabel3();
            label4Value = link.getLinkLabel4();
            displayCount = link.getBadgeCount();
            tintIcon = link.isIconTintEnabled();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            loadIcon(imageUrl, tintIcon, iconLink);
        }
        if (null != buttonName && !buttonName.isEmpty()) {
            subTextView1.setVisibility(View.VISIBLE);
            subTextView1.setText(buttonName);
            // link is non-null here because buttonName is only set from it. The bold medium style
            // applies only when the link type matches the StringDecoder2 value, ignoring case.
            if (link.getLinkType().equalsIgnoreCase(StringDecoder2.decodeString(192 + 4, ""))) {
                subTextView1.setTextAppearance(R.style.text_medium_bold);
            }
        }
        if (null != buttonDescription && !buttonDescription.isEmpty()) {
            label2.setVisibility(View.VISIBLE);
            label2.setText(buttonDescription);
        }
        // The badge is shown only for a count that parses to a positive int: "3" shows "3", "007"
        // shows "7", while "0", "-2" or "abc" leave it as laid out, and "abc" is also logged.
        if (null != badgeView && !TextUtils.isEmpty(displayCount)) {
            int badgeCount = 0;
            try {
                badgeCount = Integer.parseInt(displayCount);
            } catch (NumberFormatException ae) {
                new AppLogger().logDebug(StringDecoder2.decodeString(1425, ""), ae.getMessage());
            }
            if (badgeCount > 0) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(new StringBuilder()
                        .append("" + badgeCount)
                        .toString());
            }
        }
        // hasOnlyMainLabels is false for a null link, so a null link shows the description block
        // and hides the right view. A link with labels 3 and 4 both empty shows the right view
        // instead.
        if (!hasOnlyMainLabels()) {
            descriptionLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(label3Value)) {
                label3.setVisibility(View.VISIBLE);
                label3.setText(label3Value);
            }
            if (!TextUtils.isEmpty(label4Value)) {
                label4.setVisibility(View.VISIBLE);
                label4.setText(label4Value);
            }
        } else {
            descriptionLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
        }
        // Clicks on the whole row go to handleClick.
        rootView.setOnClickListener(view1 -> handleClick(view1));

        return view;
	}

	/**
	 * True only for a non-null link whose third and fourth labels are both null or empty.
	 */
	private boolean hasOnlyMainLabels() {
		return link != null && TextUtils.isEmpty(link.getLinkLabel3()) && TextUtils.isEmpty(link.getLinkLabel4());
	}

	private void handleClick(View v){
        try {
            // Passes this row so the binder can call bindLabels on it.
            linkHandler.onLinkBound(link, this);
        } catch (DynamicLinkActionRowComponent$NullPointerException ignored) {
        }
	}

	public DynamicLinkRowView(Context context, DynamicLink link, DynamicLinkBinder linkHandler) {
		this.context = context;
		this.link = link;
		this.linkHandler = linkHandler;
	}

	/**
	 * Each label changes only when both its view and the new value are non-null, so null keeps the
	 * old text while "" clears it.
	 */
	public void bindLabels(String label1, String label2, String label3, String label4, String badgeCount) {
		if(null != this.label1 && null != label1) {
			this.label1.setText(label1);
		}

		if(null != this.label2 && null != label2) {
			this.label2.setText(label2);
		}

		if(null != this.label3 && null != label3) {
			this.label3.setText(label3);
		}

		if(null != this.label4 && null != label4) {
			this.label4.setText(label4);
		}

		// If all four new values are null or empty, the whole row is hidden; nothing in this
		// method makes it visible again.
		if(TextUtils.isEmpty(label1) && TextUtils.isEmpty(label2) && TextUtils.isEmpty(label3) && TextUtils.isEmpty(label4)) {
			rootView.setVisibility(View.GONE);
		}

		// Same parse rule as createView; a zero or bad count does not hide a badge that is already
		// showing.
		if (null != badgeView && !TextUtils.isEmpty(badgeCount)){
            int badgeCnt =0;
            try{
                badgeCnt = Integer.parseInt(badgeCount);
            } catch (NumberFormatException ae) {
                new AppLogger().logDebug(StringDecoder.decodeString("", -29 - -33), ae.getMessage());
            }
            if((badgeCnt > 0)){
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(new StringBuilder().append("" + badgeCnt).toString());
            }
        }
	}
	
	/**
	 * When tint is true, the app icon colour is applied with SRC_IN, only after a successful load.
	 */
	private void loadIcon(String iconPath, final boolean tint, ImageView imageView) {
		var imageUrl = iconPath;
		// Relative icon paths get the base URL prepended
		if(!imageUrl.startsWith(StringDecoder.decodeString("", 3 + 1))){

			imageUrl = new StringBuilder().append(OnDotAppUtils.getImageBaseUrl(context)).append(iconPath).toString();
		}
		// The load is asynchronous, so the icon's visibility changes after createView has
		// returned.
		KeyStoreManager.getInstance().getPicasso().load(imageUrl).into(imageView, new Callback() {
			@Override
			public void onSuccess() {
				imageView.setVisibility(View.VISIBLE);
				if (tint) {
					imageView.setColorFilter(ContextCompat.getColor(context, R.color.color_app_icon_image), PorterDuff.Mode.SRC_IN);
				}
			}

			@Override
			public void onError(Exception e) {
				try {
					// A failed load keeps the icon hidden.
					imageView.setVisibility(View.GONE);
				} catch (DynamicLinkActionRowComponent$NullPointerException ignored) {
				}
			}
		});
	}

}
