/*
 * Builds the front face of a payment card view from a card model and app settings. It picks a
 * front image by trying a BIN-keyed setting, then a product-type setting, then a generic front
 * setting, and asks for a download when the chosen image is not cached. It then fills in the bank
 * logo, ribbon, masked number, expiry and names. The host, either a CardDetailFragmentActivity
 * context or a current CardDetailFragment, decides whether an inactive overlay, an activation link
 * or an activate button appears, and click handlers route back to that host. The accessibility
 * description grows across the constructor and is appended to again by updateContentDescription.
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.res.ResourcesCompat;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.carddetail.CardDetailView;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.fragment.CardDetailFragment;
import com.beltera.mcs.widgets.RoundedCardImage;

import java.io.File;

/**
 * The constructor does all the work, so a new instance is needed whenever the card data changes.
 * Callers attach the result through getCardView.
 */
public class CardFrontView {

    private Context context;
    private View cardView;
    private RoundedCardImage ci;
    private LinearLayout frontFace;
    /**
     * Set to true only when a bitmap was actually placed on ci; it decides whether the generic
     * fallback image step runs.
     */
    private boolean bImageLoaded = false;

    public View getCardView() {
        return this.cardView;
    }

    /**
     * The cache file name is String.valueOf of the URL's String hashCode, so a URL whose hashCode
     * is -12345 is looked up as file "-12345" in pathToDir. Null arguments count as not cached.
     */
    private boolean isCachedFile(File pathToDir, String URL) {
        if (pathToDir == null || URL == null) {
            return false;
        }

        int md5 = URL.hashCode();
        String sLocalFileName = String.valueOf(md5);
        File localFile = new File(pathToDir, sLocalFileName);
        return localFile.exists();
    }

    /**
     * BaseActivity hosts use their instance loader; any other context goes through the static
     * loader and must be castable to Activity. A ParseException is turned into null, which every
     * caller treats as "image not loaded".
     */
    private Bitmap loadBitmap(String downloadFrontImageURL) {
        Bitmap homeImage = null;
        try {
            if (context instanceof BaseActivity) {
                homeImage = ((BaseActivity) context).getImageBitmap(downloadFrontImageURL);
            } else {
                homeImage = BaseActivity.loadImageBitmap(downloadFrontImageURL, (Activity) context);
            }
        } catch (CardDetailView.ParseException e) {
            homeImage = null;
        }
        return homeImage;
    }

    public CardFrontView(Context context, OndotCard card) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(StringDecoder2.decodeString(3, ""));
        // Inflated with no parent, so the caller is responsible for adding the returned view to a
        // container.
        this.cardView = inflater.inflate(R.layout.card_detail_front_layout, null);
        this.cardView.setTag(card);
        ViewFlipper vfCardLayouts = this.cardView.findViewById(R.id.flipCardView);
        // Child 0 of the flipper is the front face; every later lookup for number, expiry, names
        // and overlays is done inside it.
        frontFace = (LinearLayout) vfCardLayouts.getChildAt(0);
        RelativeLayout inactiveLayout = frontFace.findViewById(R.id.layout_card_inactive_overlay);
        TextView inactiveCardTextView = frontFace.findViewById(R.id.text_inactive_card_status);
        TextView activateCardTextView = frontFace.findViewById(R.id.text_activate_card_status);

        if (card.isFliped()) {
            vfCardLayouts.showNext();
        }

        // The same directory is passed to isCachedFile, so cached images must be written under the
        // files dir in a folder named after the app name string.
        File pathToDir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));

        Bitmap homeImage = null;
        bImageLoaded = false;

        ci = this.cardView.findViewById(R.id.img_card_front);
        ci.setBorderForImage(this.context);

        String clientID = card.getCardGroupId();
        String downloadFrontImageURL = "";

        // Get card image by using cardBinId setting
        String cardImageFrontBin = card.getCardBinId();
        // BIN step: the BIN id is formatted into a settings key, which is resolved with the card
        // group as prefix. An empty or missing setting leaves the URL empty so that the
        // product-type step can run.
        if (!TextUtils.isEmpty(cardImageFrontBin)) {
            cardImageFrontBin = String.format(
                    context.getString(R.string.app_cards_cardImageFrontBin_value), cardImageFrontBin);
            String linkCardBin = AppSettings.getInstance().getStringWithPrefix(context,
                    cardImageFrontBin, clientID);
            if (linkCardBin != null && !linkCardBin.equalsIgnoreCase("")) {
                downloadFrontImageURL = AppSettings.getInstance().getStringWithPrefix(context,
                        cardImageFrontBin, clientID);
                homeImage = loadBitmap(downloadFrontImageURL);
                // Set the front image.
                if (ci != null && homeImage != null) {
                    bImageLoaded = true;
                    ci.setImageBitmap(homeImage);
                }
            } else {
                downloadFrontImageURL = "";
            }
        } else {
            downloadFrontImageURL = "";
        }

        // Get card image by using Producttype.
        if (TextUtils.isEmpty(downloadFrontImageURL)) {
            String useProductTypeImage = card.getcardType();
            if (useProductTypeImage != null && !useProductTypeImage.equalsIgnoreCase("")) {
                String cardImageProdType = String.format(context.getString(R.string.app_cards_cardImageFrontType_value), useProductTypeImage);
                String linkProductType = AppSettings.getInstance().getStringWithPrefix(context, cardImageProdType, clientID);
                if (linkProductType != null && !linkProductType.equalsIgnoreCase("")) {
                    downloadFrontImageURL = AppSettings.getInstance().getStringWithPrefix(context, cardImageProdType, clientID);
                    // Set the front image.
                    homeImage = loadBitmap(downloadFrontImageURL);
                    if (ci != null && homeImage != null) {
                        this.bImageLoaded = true;
                        ci.setImageBitmap(homeImage);
                    }
                }
            }
        }
        // Set the front image.
        if (!bImageLoaded) {
            if (!downloadFrontImageURL.isEmpty() && !isCachedFile(pathToDir, downloadFrontImageURL)) {
                MessageSender.getInstance().sendConnectorMessage(StringDecoder2.decodeString(-103, ""), context, null,
                        downloadFrontImageURL, null);
            }
            String linkCardFrontImage = AppSettings.getInstance().getStringWithPrefix(context,
                    context.getString(R.string.app_cards_cardImageFront_value), clientID);
            homeImage = loadBitmap(linkCardFrontImage);
            // Set the front image.
            if (ci != null && homeImage != null) {
                this.bImageLoaded = true;
                ci.setImageBitmap(homeImage);
            }
        }

        ImageView bankLogo = this.cardView.findViewById(R.id.issuer_logo);
        String linkCardBankLogo = AppSettings.getInstance().getStringWithPrefix(context,
                context.getString(R.string.app_cards_cardBankLogo_value), clientID);
        Bitmap bLoad = null;
        bLoad = loadBitmap(linkCardBankLogo);
        // The logo is set only when a front image was loaded, so no logo is drawn over an empty
        // card area.
        if (homeImage != null &&  bLoad != null) {
            bankLogo.setImageBitmap(bLoad);
        }

        FrameLayout digitalRibbonContainer = this.cardView.findViewById(R.id.digital_card_ribbon_container);
        // The ribbon is visible only when the instrument type code resolves to a non-empty alias
        // for this card group. A null code or an empty alias hides it with GONE, so it takes no
        // layout space.
        if (card.getCardInstrumentTypeCode() != null) {
            String ribbonString = AppSettings.resolveAlias(this.context, card.getCardInstrumentTypeCode(), clientID);
            if (ribbonString != null && !TextUtils.isEmpty(ribbonString)) {
                digitalRibbonContainer.setVisibility(View.VISIBLE);
                TextView digitalRibbonTextView = this.cardView.findViewById(R.id.digital_card_ribbon_label);
                digitalRibbonTextView.setText(ribbonString);
            } else {
                digitalRibbonContainer.setVisibility(View.GONE);
            }
        } else {
            digitalRibbonContainer.setVisibility(View.GONE);
        }

        TextView cardNo = frontFace.findViewById(R.id.card_no);
        TextView cardValidityText = frontFace.findViewById(R.id.card_valid_thru_text);
        TextView cardValidity = frontFace.findViewById(R.id.card_validity);
        Typeface typeface = ResourcesCompat.getFont(context, R.font.roboto);
        cardNo.setTypeface(typeface);
        cardNo.setShadowLayer(1f, -3f, 3f, Color.BLACK);
        // The mask string is passed to String.replace as the replacement for the empty target. The
        // description joins user name, apostrophe text, resolved card type and masked label, then
        // the last four characters of the masked value, which CharJoiner separates with commas.
        if (card.getCrdNo() != null) {
            String cardNoValue = card.getCrdNo().replace("", context.getString(R.string.dcs_card_mask_dot));
            cardNo.setLetterSpacing((float) 0.13);
            cardNo.setText(cardNoValue);
            String cardTypeValue = AppSettings.resolveValue(this.context, card.getcardType(), card.getCardGroupId());
            frontFace.setContentDescription(card.getcardUserName() +
                    this.context.getString(R.string.apostrophe_for_text) + " " +
                    cardTypeValue + " " +
                    this.context.getString(R.string.card_number_masked_accessibility) +
                    StringDecoder2.decodeString(72, "") + CharJoiner.joinWithCommas(cardNoValue.substring(cardNoValue.length() - 4)) +
                    StringDecoder2.decodeString(4, ""));
        }
        // Expiry text and its label are styled and filled only when an expiry exists; otherwise
        // they keep their layout defaults.
        if (card.getcardExp() != null) {
            cardValidity.setTypeface(typeface);
            cardValidity.setShadowLayer(1f, -3f, 3f, Color.BLACK);
            cardValidity.setText(card.getcardExp());
            cardValidityText.setTypeface(typeface);
            cardValidityText.setShadowLayer(1f, -3f, 3f, Color.BLACK);
        }

        ViewFlipper vfUserNames = frontFace.findViewById(R.id.vfUserNames);
        OnDotAppUtils.setUserNames(context, card.getcardUserName(), vfUserNames, typeface, false);

        // Defaults to an empty string so the equalsIgnoreCase check below never runs on null.
        String cardStateCode = "";

        if (card.getCardStateCommonCode() != null)
            cardStateCode = card.getCardStateCommonCode();

        boolean bActivateCardStateFeature = false;
        boolean bShowStatus = false;

        // An activity host wins over the current fragment. When neither matches, both flags stay
        // false, which favours the inactive overlay branch.
        if (context instanceof CardDetailFragmentActivity) {
            CardDetailFragmentActivity activityInstance = (CardDetailFragmentActivity) context;
            bShowStatus = activityInstance.isCardActivatable(card);
            bActivateCardStateFeature = activityInstance.isActivateCardFeatureEnabled(card);
        } else if (MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment) {
            bActivateCardStateFeature = ((CardDetailFragment)MCSApplicationInstance.getCurrentFragment()).isActivateCardFeatureEnabled(card);
            bShowStatus = ((CardDetailFragment)MCSApplicationInstance.getCurrentFragment()).isCardActivatable(card);
        }

        // The presence of a matching dynamic link, not its content, decides whether the
        // activation-link path is considered.
        DynamicLink link = DynamicLinkViewBuilder.getInstance().findLink(StringDecoder2.decodeString(70, ""), "", card.getDynamicLinks());
        boolean isActivateCardStateEnabled = link != null;
        // The overlay is used only when the card is not activatable, has no activation link, and
        // its state code differs from the decoded constant. The status text comes from
        // getcardState when it is not null; otherwise the layout's default text is kept and read
        // out.
        if (!bShowStatus && !isActivateCardStateEnabled && !cardStateCode.equalsIgnoreCase(StringDecoder2.decodeString(6, ""))) {
            inactiveLayout.setVisibility(View.VISIBLE);
            inactiveCardTextView.setVisibility(View.VISIBLE);

            if (card.getcardState() != null) {
                inactiveCardTextView.setText(card.getcardState());
            }

            frontFace.setContentDescription(frontFace.getContentDescription() +
                    StringDecoder2.decodeString(103, "") +
                    this.context.getString(R.string.app_cards_cardStatus_text) + StringDecoder2.decodeString(17, "") + inactiveCardTextView.getText());
        } else if (isActivateCardStateEnabled && !bActivateCardStateFeature) {
            if (context instanceof CardDetailFragmentActivity) {
                DynamicLinkViewBuilder.getInstance().addRelativeLinkView(this.context, 3, (RelativeLayout) frontFace.findViewById(R.id.card_layout_2), link, ((CardDetailFragmentActivity) context).getDetailFragment().dynamicLinkListener);
                frontFace.setContentDescription(frontFace.getContentDescription() +
                        StringDecoder2.decodeString(-36, "") +
                        this.context.getString(R.string.app_cards_cardStatus_text) + StringDecoder2.decodeString(333, "") + activateCardTextView.getText());
            } else if (MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment) {
                DynamicLinkViewBuilder.getInstance().addRelativeLinkView(this.context, 3, (RelativeLayout) frontFace.findViewById(R.id.card_layout_2), link, ((CardDetailFragment)MCSApplicationInstance.getCurrentFragment()).dynamicLinkListener);
                frontFace.setContentDescription(frontFace.getContentDescription() +
                        StringDecoder2.decodeString(46, "") +
                        this.context.getString(R.string.app_cards_cardStatus_text) + StringDecoder2.decodeString(79, "") + activateCardTextView.getText());
            }
        } else {
            if (context instanceof CardDetailFragmentActivity && bShowStatus) {
                inactiveLayout.setVisibility(View.VISIBLE);
                activateCardTextView.setVisibility(View.VISIBLE);

                frontFace.setContentDescription(frontFace.getContentDescription() +
                        StringDecoder2.decodeString(159, "") +
                        this.context.getString(R.string.app_cards_cardStatus_text) + StringDecoder2.decodeString(4, "") + activateCardTextView.getText());

                // The listener keeps the constructor's context and card, so a click activates
                // exactly the card this view was built for.
                activateCardTextView.setOnClickListener( view -> { onActivateClick(context, card, view); } );
            } else if (MCSApplicationInstance.getCurrentFragment() instanceof CardDetailFragment && bShowStatus) {
                inactiveLayout.setVisibility(View.VISIBLE);
                activateCardTextView.setVisibility(View.VISIBLE);

                frontFace.setContentDescription(frontFace.getContentDescription() +
                        StringDecoder2.decodeString(-38, "") +
                        this.context.getString(R.string.app_cards_cardStatus_text) + StringDecoder2.decodeString(186, "") + activateCardTextView.getText());

                activateCardTextView.setOnClickListener( view -> { onFragmentActivateClick(card, view); });
            }
        }
    }

    /**
     * Appends a page position to the existing description; currentPage is zero-based. Example:
     * currentPage 0 and pagesCount 3 append a decoded prefix, "1", a space, the "of" string and
     * "3". Each call appends again rather than replacing.
     */
    public void updateContentDescription(int currentPage, int pagesCount) {
        final StringBuilder cardContentDescription = new StringBuilder();
        cardContentDescription.append(StringDecoder.decodeString("", 5)).append(currentPage + 1);
        cardContentDescription.append(" ");
        cardContentDescription.append(this.context.getString(R.string.of_for_page_indicator));
        cardContentDescription.append(pagesCount);
        String accessLabel = cardContentDescription.toString();
        this.frontFace.setContentDescription(this.frontFace.getContentDescription() + StringDecoder.decodeString("", 6) + accessLabel);
    }

    /**
     * The current fragment is looked up and cast when the click happens, not when the view was
     * built. A ParseException is swallowed, so a failed activation leaves the card view unchanged.
     */
    private static void onFragmentActivateClick(OndotCard card, View v) {
        try {
            ((CardDetailFragment) MCSApplicationInstance.getCurrentFragment()).activateCard(card);
        } catch (CardDetailView.ParseException ignored) {}
    }

    /**
     * The parent is cast to CardDetailFragmentActivity, the host type that registered this
     * handler. A ParseException is ignored, so no error is shown here.
     */
    private static void onActivateClick(Context parent, OndotCard card, View v) {
        try {
            ((CardDetailFragmentActivity) parent).activateCard(card);
        } catch (CardDetailView.ParseException ignored) {}
    }
}
