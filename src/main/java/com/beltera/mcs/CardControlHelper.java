package com.beltera.mcs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;
import com.beltera.mcs.utils.ManageCardUiHelper;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SupportedFeatureStore;
import com.beltera.mcs.views.clicktocall.ClickToCallManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper Class for Manage Card
 */
public class CardControlHelper {

    private static CardControlHelper instance = null;
    private Activity activity;
    private View view;

    /**
     * Method to initial the singleTon CardControlHelper instance. Whenever we use this class this
     * method must need to call.
     *
     * @return CardControlHelper
     */
    public static synchronized CardControlHelper getInstance() {
        if (instance == null) {
            instance = new CardControlHelper();
        }
        return instance;
    }

    /**
     * Method to bind the views which can be further used for updates.
     *
     * @param activity Activity
     * @param view     View
     */
    public void bindViews(Activity activity, View view) {
        try {
            this.activity = activity;
            this.view = view;
        } catch (ManageCardUiHelper.NullPointerException ignored) {
        }
    }

    /**
     * Method to update the alert card's visibility. If the related dynamic link is applied to the
     * CardObject and alerts are permitted then layout will be displayed.
     *
     * @param ondotCard        Card
     * @param mainCardLayout   LinearLayout
     * @param subCardLayout    LinearLayout
     */
    public void updateCardVisibility(OndotCard ondotCard, LinearLayout mainCardLayout,
                                     LinearLayout subCardLayout) {
        subCardLayout.setVisibility(View.GONE);
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(StringDecoder.decode(23 * 33, ""),
                ondotCard.getDynamicLinks()) && hasAlertPermission()) {
            subCardLayout.setVisibility(View.VISIBLE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(DynamicLinkViewBuilder.getInstance()
                .hasLinkWithKey(StringDecoder.decode(-22, ""), ondotCard.getDynamicLinks()), mainCardLayout, subCardLayout);
    }

    /**
     * Method to update Click to Call Alert preference
     * @param ondotCard OndotCard
     * @param clickToCallModelList List<ClickToCall>
     * @param mainCardLayout LinearLayout
     * @param subCardLayout LinearLayout
     */
    public void updateClickToCall(OndotCard ondotCard, List<ClickToCallModel> clickToCallModelList,
                                  LinearLayout mainCardLayout, LinearLayout subCardLayout) {
            /*Hide card before validating parameters*/
        subCardLayout.setVisibility(View.GONE);
            /*Getting from click to call list and related state*/
        ClickToCallModel clickToCallModel = ClickToCallManager.getInstance()
                .getClickToCallModel(ondotCard.getcardId(), clickToCallModelList);
            /*Checking validation states*/
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 72 + 31),ondotCard.getDynamicLinks()) &&
                isClickToCallAvailable(clickToCallModel)) {
            subCardLayout.setVisibility(View.VISIBLE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(
                DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 13 * 55),ondotCard.getDynamicLinks())
                        ,mainCardLayout,subCardLayout);
    }

    /**
     * Method to update the control preference card's visibility, icon and title. If the related
     * dynamic link is applied to the CardObject and read capability exists then layout will be displayed.
     *
     * @param parentCardLayout LinearLayout
     * @param linearLayout     LinearLayout
     * @param ondotCard        Card
     */
    public void updateControlPreference(OndotCard ondotCard, LinearLayout parentCardLayout, LinearLayout linearLayout,
                                        List<Object> permissionDetails) {

        ImageView prefernceIcon = view.findViewById(R.id.card_control_preferences_icon);
        TextView title = view.findViewById(R.id.control_preference_title);

        linearLayout.setVisibility(View.GONE);

        prefernceIcon.setImageResource(R.drawable.control_preference_icon);

        title.setText(activity.getString(R.string.app_cards_controlsAndAlertPreference_text));
        title.setContentDescription(activity.getString(R.string.app_cards_controlsAndAlertPreference_content_description));
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 19 * 19), ondotCard.getDynamicLinks())) {
            if (hasReadCapability(ondotCard, permissionDetails)) {
                linearLayout.setVisibility(View.VISIBLE);
                if (!hasMatchingPermission(ondotCard.getAlertReadCapability(), permissionDetails, TextDecoder.decode("", 4),
                        TextDecoder.decode("", 1121), TextDecoder.decode("", 95), TextDecoder.decode("", 51),
                        TextDecoder.decode("", 1395), TextDecoder.decode("", 18), TextDecoder.decode("", 2379))) {
                    prefernceIcon.setImageResource(R.drawable.control_preference_icon);
                    title.setText(activity.getString(R.string.app_cards_controlsPreference_text));
                    title.setContentDescription(activity.getString(R.string.app_cards_controlsPreference_content_description));
                } else if (!hasMatchingPermission(ondotCard.getAuthReadCapability(), permissionDetails, TextDecoder.decode("", 4),
                        TextDecoder.decode("", 4), TextDecoder.decode("", -25), TextDecoder.decode("", 17),
                        TextDecoder.decode("", 151), TextDecoder.decode("", 595), TextDecoder.decode("", 3))) {
                    prefernceIcon.setImageResource(R.drawable.alert_prefernce_icon);
                    title.setText(activity.getString(R.string.app_cards_card_control_text));
                    title.setContentDescription(activity.getString(R.string.app_cards_alertsPreference_content_description));
                }
            }
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(DynamicLinkViewBuilder.getInstance()
                .hasLinkWithKey(TextDecoder.decode("", 117 + 87), ondotCard.getDynamicLinks()), parentCardLayout, linearLayout);
    }

    /**
     * Method to update Click to Call control preference visibility.
     *
     * @param ondotCard      Card
     * @param parentCardLayout LinearLayout
     * @param childCardLayout    LinearLayout
     */
    public void updateClickToCallPreference(OndotCard ondotCard, List<ClickToCallModel> clickToCallModelList,
                                            LinearLayout parentCardLayout, LinearLayout childCardLayout) {
        childCardLayout.setVisibility(View.GONE);
            /*Getting from click to call list and related state*/
        ClickToCallModel clickToCallModel = ClickToCallManager.getInstance()
                .getClickToCallModel(ondotCard.getcardId(), clickToCallModelList);
            /*Checking validation*/
        boolean isCustomerFeatureEnabled = ClickToCallManager.getInstance().isFeatureEnabled(
                activity, ClickToCallManager.FEATURE_TYPE.CONTROL);
        boolean isSystemFeatureEnabled = ClickToCallManager.getInstance().isFeatureSupported(activity,
                null, ClickToCallManager.FEATURE_TYPE.CONTROL);

        boolean isAlertAvailable = isSystemFeatureEnabled && isCustomerFeatureEnabled &&
                    ClickToCallManager.getInstance().getFeature(clickToCallModel, ClickToCallManager.FEATURE_TYPE.CONTROL) != null;
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(StringDecoder.decode(265, ""), ondotCard.getDynamicLinks()) && (isAlertAvailable || hasFeatureFlag())) {
                childCardLayout.setVisibility(View.VISIBLE);
            }
            DynamicLinkViewBuilder.getInstance().setViewAttached(DynamicLinkViewBuilder.getInstance()
                                    .hasLinkWithKey(StringDecoder.decode(103, ""), ondotCard.getDynamicLinks()),
                            parentCardLayout, childCardLayout);
    }

    /**
     * Method to update Home Country Card visibility.
     * The layout is displayed if the related dynamic link is applied to the CardObject and the card
     * level is eligible; it is hidden again if the preference is disabled and no country was loaded.
     *
     * @param ondotCard      Card
     * @param parentCardLayout LinearLayout
     * @param childCardLayout    LinearLayout
     */
    public void updateDeviceCard(Context context, OndotCard ondotCard,
                                 LinearLayout parentCardLayout, LinearLayout childCardLayout) {
        childCardLayout.setVisibility(View.GONE);
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 115 - 20), ondotCard.getDynamicLinks()) && isEligibleLevel(ondotCard.getPrimary())) {
            childCardLayout.setVisibility(View.VISIBLE);
        }
        List<CardDataItem> listOfCountry = new ArrayList<>();
        HomeCountryHelper.loadCardsFromProvider(context, ondotCard.getcardId(), listOfCountry, false);
        if (!PreferenceListStore.getInstance(activity)
                .isEnabled(TextDecoder.decode("", 102 + 115))
                && listOfCountry.isEmpty()) {

            childCardLayout.setVisibility(View.GONE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(
                        DynamicLinkViewBuilder.getInstance()
                        .hasLinkWithKey(TextDecoder.decode("", -25 - 48), ondotCard.getDynamicLinks()), parentCardLayout,
                childCardLayout);
    }

    /**
     * Method to update handle visibility to display and hide main and showOnDotPaywPalStatus views.
     *
     * @param ondotCard        Card
     * @param mainCardLayout   LinearLayout
     * @param showOnDotPayPalStatusLayout LinearLayout
     */
    public void updatePayPalVisibility(OndotCard ondotCard, LinearLayout mainCardLayout,
                                       LinearLayout showOnDotPayPalStatusLayout) {
        showOnDotPayPalStatusLayout.setVisibility(View.GONE);
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 1391 / 211), ondotCard.getDynamicLinks()) && ondotCard.isPayPalEligible()) {
                showOnDotPayPalStatusLayout.setVisibility(View.VISIBLE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(
                DynamicLinkViewBuilder.getInstance().
                        hasLinkWithKey(TextDecoder.decode("", -41 - (-4)), ondotCard.getDynamicLinks()),
                mainCardLayout, showOnDotPayPalStatusLayout);
    }

    /**
     * Method to update the visibility of feature is enabled or not
     *
     * @param parentCardLayout LinearLayout
     * @param linearLayout     LinearLayout
     * @param ondotCard        Card
     */
    public void updateFeatureVisibility(LinearLayout parentCardLayout,
                                        LinearLayout linearLayout, OndotCard ondotCard) {
        linearLayout.setVisibility(View.GONE);
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(StringDecoder.decode(1091 / 201, ""), ondotCard.getDynamicLinks()) && hasPaymentAccess()) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(
                DynamicLinkViewBuilder.getInstance().hasLinkWithKey(StringDecoder.decode(705, ""),
                        ondotCard.getDynamicLinks()), parentCardLayout, linearLayout);
    }

    /**
     * This Method to update visibility status of the Main card and Card control.
     *
     * @param cardObject       Card
     * @param mainCardLayout   LinearLayout
     * @param subLinearLayout  LinearLayout
     * @param enableFromCallAPI boolean
     */
    public void updateVisibilityForState(OndotCard cardObject, LinearLayout mainCardLayout,
                                         LinearLayout subLinearLayout, boolean enableFromCallAPI) {
        try {
            if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 171), cardObject.getDynamicLinks())) {
                if (enableFromCallAPI) {
                    subLinearLayout.setVisibility(View.GONE);
                } else
                    subLinearLayout.setVisibility(View.VISIBLE);

            }
        } catch (ManageCardUiHelper.NullPointerException ignored) {
        }
    }

    /**
     * Method to update other card visibility. If the related dynamic link is applied to the
     * CardObject and the feature is enabled for the user then layout will be displayed.
     *
     * @param cardObject       Card
     * @param mainCardLayout   LinearLayout
     * @param layoutAtm        LinearLayout
     * @param enableFromCallAPI boolean
     */
    public void updateOtherVisibility(OndotCard cardObject, LinearLayout mainCardLayout,
                                      LinearLayout layoutAtm, boolean enableFromCallAPI) {
        layoutAtm.setVisibility(View.GONE);
        if (DynamicLinkViewBuilder.getInstance().hasLinkWithKey(TextDecoder.decode("", 96 - 5), cardObject.getDynamicLinks()) && isEnabledForUser(enableFromCallAPI)) {

            layoutAtm.setVisibility(View.VISIBLE);
        }
        DynamicLinkViewBuilder.getInstance().setViewAttached(
                DynamicLinkViewBuilder.getInstance()
                        .hasLinkWithKey(TextDecoder.decode("", 43 * 47), cardObject.getDynamicLinks())
                , mainCardLayout, layoutAtm);
    }

    /**
     * Method to check licensing for the specific Card control.
     *
     * @param permission     int
     * @param arrayList      ArrayList
     * @param permissionNeed String
     * @return true if we have access
     */
    private static boolean hasMatchingPermission(int permission, List<Object> arrayList,
                                                 String... permissionNeed) {
        Map<String, Integer> hashMap = new HashMap<>();
        if (arrayList == null || arrayList.isEmpty()) {
            return false;
        }
        for (Object mapObject : arrayList) {
            Map<String, Object> map = (Map<String, Object>) mapObject;
            if (map.get(StringDecoder.decode(51, "")).toString().contains("")) {
                hashMap.put(map.get(StringDecoder.decode(-82, "")).toString(), (int) Double.parseDouble(map.get(StringDecoder.decode(5, "")).toString()));
            }
            else {
                hashMap.put(map.get(StringDecoder.decode(6, "")).toString(), Integer.valueOf(map.get(StringDecoder.decode(182, "")).toString()));
            }
        }

        for (String s : permissionNeed) {
            Integer value = hashMap.get(s);
            if (value != null && OnDotApiUtils.isCapabilityEnabled(permission, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method to check whether to show/hide card layout based on the available card features
     *
     * @param ondotCard             OndotCard
     * @param readCapabilityDetails     List<Object>
     * @param clickToCallModelList List<ClickToCallModel
     * @return boolean return true if at least one card feature is available and false otherwise
     */
    public boolean shouldShowCard(OndotCard ondotCard, List<Object> readCapabilityDetails,
                                  List<ClickToCallModel> clickToCallModelList) {
        return hasReadCapability(ondotCard, readCapabilityDetails) || hasFeatureFlag() ||
                canShowCard() || hasAlertPermission() || isEligibleLevel(ondotCard.getPrimary())
                || isCallAvailable(ondotCard.getcardId(), clickToCallModelList)
                || hasPaymentAccess();
    }

    private boolean canShowCard() {
        return SupportedFeatureStore.getInstance(activity).hasEntry(StringDecoder.decode(21 * 63, "")) &&
                PreferenceListStore.getInstance(activity).isEnabled(StringDecoder.decode(16 + 15, ""));
    }

    private boolean hasReadCapability(OndotCard ondotCard, List<Object> readCapabilityDetails) {
        try {
            if (!hasMatchingPermission(ondotCard.getAuthReadCapability(), readCapabilityDetails, TextDecoder.decode("", 1175),
                    TextDecoder.decode("", 57), TextDecoder.decode("", 160), TextDecoder.decode("", 427),
                    TextDecoder.decode("", 6), TextDecoder.decode("", -9),
                    TextDecoder.decode("", 3)) && !hasMatchingPermission(ondotCard.getAlertReadCapability(),
                    readCapabilityDetails, TextDecoder.decode("", 3), TextDecoder.decode("", 3),
                    TextDecoder.decode("", 132), TextDecoder.decode("", 108), TextDecoder.decode("", 357),
                    TextDecoder.decode("", 175), TextDecoder.decode("", -18))) {
                return false;
            }

        } catch (ManageCardUiHelper.NullPointerException error) {
            return false;
        }

        return true;
    }

    private boolean hasAlertPermission() {
        try {
            if (SupportedFeatureStore.getInstance(activity).hasEntry(TextDecoder.decode("", 156 / 39)) &&
                    PreferenceListStore.getInstance(activity).isEnabled(TextDecoder.decode("", 999 / 154))) {
                return true;
            }
        } catch (ManageCardUiHelper.NullPointerException error) {
            return false;
        }
        return false;
    }

    private boolean isEligibleLevel(int primary) {
        return PreferenceListStore.getInstance(activity)
                .isEnabled(TextDecoder.decode("", 412 / 65))
                && (primary == 0 || primary == 1);
    }

    private boolean isCallAvailable(String cardId, List<ClickToCallModel> clickToCallModelList) {
        try {
            ClickToCallModel clickToCallModel = ClickToCallManager.getInstance()
                    .getClickToCallModel(cardId, clickToCallModelList);
            if (isCallFeatureEnabled(clickToCallModel)
                    || isClickToCallAvailable(clickToCallModel)) {
                return true;
            }

        } catch (ManageCardUiHelper.NullPointerException error) {
            return false;
        }
        return false;
    }

    private boolean isCallFeatureEnabled(ClickToCallModel clickToCallModel) {
        return ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.CONTROL)
                && ClickToCallManager.getInstance().isFeatureSupported(activity, null, ClickToCallManager.FEATURE_TYPE.CONTROL) &&
                ClickToCallManager.getInstance().getFeature(clickToCallModel, ClickToCallManager.FEATURE_TYPE.CONTROL) != null;
    }

    private boolean isClickToCallAvailable(ClickToCallModel clickToCallModel) {
        return ClickToCallManager.getInstance().isFeatureEnabled(activity, ClickToCallManager.FEATURE_TYPE.ALERT)
                && ClickToCallManager.getInstance().isFeatureSupported(activity, null, ClickToCallManager.FEATURE_TYPE.ALERT) &&
                ClickToCallManager.getInstance().getFeature(clickToCallModel, ClickToCallManager.FEATURE_TYPE.ALERT) != null;
    }

    /**
     * Method to check whether our feature is enabled for that user or not.
     *
     * @param enableFromCallAPI boolean
     * @return boolean return true if we have access
     */

    public boolean isEnabledForUser(boolean enableFromCallAPI) {
        return !enableFromCallAPI &&
                PreferenceListStore.getInstance(activity).isEnabled(StringDecoder.decode(98 + 66, "")) &&
                SupportedFeatureStore.getInstance(activity).hasEntry(StringDecoder.decode(50 - 58, ""));
    }

    /**
     * Method to verify if feature is available.
     * If card is Paypal eligible or our feature is enabled then the corresponding view will be visible.
     *
     * @param cardObject        Card
     * @param enableFromCallAPI boolean
     * @return true if we have access
     */
    public boolean isAvailableFor(OndotCard cardObject, boolean enableFromCallAPI) {
        try {
            if (cardObject.isPayPalEligible() ||
                    (isEnabledForUser(enableFromCallAPI))) {
                return true;
            }
        } catch (ManageCardUiHelper.NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * Method to verify the card feature.
     *
     * @return boolean
     */
    private boolean hasFeatureFlag() {
        return SupportedFeatureStore.getInstance(activity).hasEntry(StringDecoder.decode(415 / 76, ""));
    }

    private boolean hasPaymentAccess() {
        return (PreferenceListStore.getInstance(activity).isEnabled(StringDecoder.decode(61 * 31, ""))) &&
                SupportedFeatureStore.getInstance(activity).hasEntry(StringDecoder.decode(89 + 29, ""));
    }
}
