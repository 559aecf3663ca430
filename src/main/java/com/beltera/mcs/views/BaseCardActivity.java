/*
 * A base screen for one card. It fills the card's fields from a cursor row, builds an OndotCard
 * from them, and sends clicks on the subclass's rows to methods that start other screens with
 * those fields as extras. Link sections for the card's page are read either on the calling thread
 * or on a worker thread whose result is posted to the main looper, then laid out into
 * cardItemsContainer. Result code 200 passes the returned string to the wallet token manager,
 * whose callback refreshes the wallet display. Result code 102 reports whether the card became the
 * default. Back and the close views both leave through openCardDetail, which finishes this
 * activity.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.content.Loader;

import com.beltera.mcs.AppRatingPromptManager;
import com.beltera.mcs.AppSettings;
import com.beltera.mcs.CapabilityUtils;
import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.DynamicLinkBinder;
import com.beltera.mcs.DynamicLinkPage;
import com.beltera.mcs.DynamicLinkViewBuilder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.TokenListCallback;
import com.beltera.mcs.WalletTokenManager;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppScreenParams;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptEvent;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkController;
import com.beltera.mcs.widgets.RowActionView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCardActivity extends BaseActivity implements View.OnClickListener, TokenListCallback {
    /**
     * cardId starts null and is never assigned in this class, so it must be set before
     * loadFromCursor copies it into ondotCard and before any query or launch passes it on.
     */
    protected String cardId = null;
    protected String cardDisplayName;
    protected String cardGroupId;
    protected String cardNumber;
    protected String cardType;
    protected String cardUserName;
    protected String cardSubtype;
    protected String cardExp;
    protected boolean defaultCard = false;
    /**
     * Set only when the cursor's default flag equals 1; otherwise pno keeps its earlier value,
     * null at first, and that value still reaches ondotCard and the registration extras.
     */
    protected String pno;
    protected OndotCard ondotCard;
    protected RowActionView closeView;
    protected TextView cardDetailView;
    protected LinearLayout cofMerchantRow;
    protected LinearLayout transactionsRow;
    protected LinearLayout primaryLayout;
    protected LinearLayout secondaryLayout;
    protected LinearLayout cardItemsContainer;
    protected RowActionView registrationRow;
    protected TextView contactUsRow;
    /**
     * Views keyed by link code, read by refreshCardItems for links that are not visible; nothing
     * in this class puts entries into it.
     */
    protected HashMap<String, View> dynLinkItemCache = new HashMap<>();
    /**
     * A null or empty list makes refreshCardItems query again synchronously before laying anything
     * out.
     */
    protected List<DynamicLinkPage> cardItems = null;
    protected TextView headerText;
    protected String resultValue;
    protected boolean enabled;
    protected WalletTokenManager walletTokenManager;
    /**
     * The default handler passes only the selected link to the controller and ignores the second
     * argument.
     */
    protected DynamicLinkBinder itemActionHandler = (link, obj) -> DynamicLinkController.getInstance().selectLink(link);

    /** Told the link sections of a page once they are read. */
    protected interface DynamicLinksCallback {
        void onDynamicLinks(String filterType, List<DynamicLinkPage> dynamicLinks, boolean isCobrandConfigExists);
    }

    /** The stored link sections of a page of the card. */
    protected List<DynamicLinkPage> loadDynamicLinks(String pageType, String appResource, String cardId) {
        // Only appResource and cardId reach the query; pageType is accepted but not passed on.
        return DynamicLinkController.getInstance().queryPages(appResource, cardId);
    }

    /**
     * Reads the link sections of a page off the main thread and hands them to the callback on it, with
     * whether the card belongs to a co-brand group.
     */
    protected void requestDynamicLinks(Context context, String appResource, String cardId, DynamicLinksCallback callback) {
        // Each call starts a new thread, so the query never blocks the main thread; context is not
        // used.
        new Thread(() -> {
            List<DynamicLinkPage> pages = DynamicLinkController.getInstance().queryPages(appResource, cardId);
            // appResource is reported back as the filter type so that setCardItemsIfMatch can
            // check it. The co-brand flag is cardGroupId being non-null at the moment the result
            // is posted.
            new Handler(Looper.getMainLooper()).post(() -> callback.onDynamicLinks(appResource, pages, cardGroupId != null));
        }).start();
    }

    /**
     * The cursor must already be on a row, since each column is read from the current position.
     */
    protected void loadFromCursor(final Cursor cursor) {
        // replaced below by the second display-name column
        cardDisplayName = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 81)));
        cardGroupId = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 170)));
        cardNumber = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 140)));
        cardType = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 148)));
        cardUserName = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 10)));
        cardSubtype = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 149)));
        cardDisplayName = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 54)));
        cardExp = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 5)));

        // Any flag value other than 1 leaves defaultCard and pno unchanged rather than clearing
        // them.
        if (cursor.getInt(cursor.getColumnIndex(StringDecoder2.decode("", 174))) == 1) {
            defaultCard = true;
            pno = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode("", 4)));
        }

        // A new card object is built on each call; display name, subtype and the default flag are
        // not copied into it.
        ondotCard = new OndotCard();
        ondotCard.setcardId(cardId);
        ondotCard.setCardGroupId(cardGroupId);
        ondotCard.setcardUserName(cardUserName);
        ondotCard.setCardNumber(cardNumber);
        ondotCard.setcardType(cardType);
        ondotCard.setCardExp(cardExp);
        ondotCard.setPno(pno);
    }

    private void setCardItemsIfMatch(String filterType, String actualFilterType, List<DynamicLinkPage> dynamicLinks, boolean isCobrandConfigExists) {
        // The compare ignores case, and a result for a different resource is dropped without
        // touching cardItems or the views.
        if (actualFilterType.equalsIgnoreCase(filterType)) {
            this.cardItems = dynamicLinks;
            refreshCardItems(filterType);
        }
    }

    private void refreshCardItems(String appResource) {
        if (cardItems == null || cardItems.isEmpty()) {
            // This fallback query runs on the calling thread, which can be the main thread when
            // reached from a posted callback.
            cardItems = loadDynamicLinks(StringDecoder.decode(57, ""), appResource, cardId);
        }
        // If the list is still empty, the container keeps whatever views it already had.
        if (cardItems != null && !cardItems.isEmpty()) {
            // Clearing first keeps repeated refreshes from stacking duplicate rows.
            cardItemsContainer.removeAllViews();
            for (DynamicLinkPage item : cardItems) {
                if (item == null) {
                    continue;
                }

                if (item.isVisible()) {
                    // Visible sections are built fresh by the builder at their own index; hidden
                    // ones show only a cached view if one exists under their code, and are skipped
                    // otherwise.
                    DynamicLinkViewBuilder.getInstance().addGroupViews(this, item.getIndex(), false, false, cardItemsContainer, item, itemActionHandler);
                } else if (item.getCode() != null) {
                    // reuse an already built view for this link
                    View cachedView = dynLinkItemCache.get(item.getCode());
                    if (cachedView != null) {
                        cardItemsContainer.addView(cachedView);
                    }
                }
            }
        }
    }

    private void showSetDefaultResult(final int returnCode, String dialogText) {
        try {
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onStart() {
                    // The rating prompt event fires only for a successful result, when the dialog
                    // starts.
                    if (returnCode == RESULT_OK) {
                        AppRatingPromptManager.getInstance(BaseCardActivity.this).triggerEvent(AppRatingPromptEvent.DEFAULT_CARD_SET, true);
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onReset() {

                }
            };
            OnDotDialogUtils.showDialog(this, dialogCallback, getString(R.string.app_appName_value), dialogText,
                    getString(R.string.app_global_ok_text), null, null);
        } catch (StatusActivity.ArrayOutOfBoundsException e) {
        }
    }

    private void openRegistration() {
        Intent intent = new Intent(BaseCardActivity.this, UserRegistrationActivity.class);
        intent.putExtra(StringDecoder.decode(1071, ""), UserRegistrationActivity.RegistrationState.REGISTER_CARD);
        intent.putExtra(StringDecoder.decode(285, ""), cardId);
        intent.putExtra(StringDecoder.decode(12, ""), cardNumber);
        intent.putExtra(StringDecoder.decode(357, ""), pno);
        intent.putExtra(StringDecoder.decode(3, ""), cardType);
        intent.putExtra(StringDecoder.decode(3, ""), cardUserName);
        intent.putExtra(StringDecoder.decode(-5, ""), cardGroupId);
        // Request code 200 sends the registration result back to the first branch of
        // onReceiveActivityResult.
        getActivityResultHelper().launch(intent, 200, this);
    }

    @Override
    public void onCardsRefreshed() {

    }

    private void handleSetDefaultResult(int returnCode) {
        String dialogText;
        if (returnCode == RESULT_OK) {
            String displayType = AppSettings.resolveValue(getApplicationContext(), cardType, cardGroupId);
            // cardNumber must hold at least four characters. For a 16-character number,
            // substring(12) yields the last four digits shown in the message.
            dialogText = String.format(getResources().getString(R.string.app_text_card__is_set_as_default), displayType,
                    cardNumber.substring(cardNumber.length() - 4));
        } else {
            // Every result code other than RESULT_OK, cancellation included, gets the failure
            // text.
            dialogText = getResources().getString(R.string.app_text_card__could_not_set_as_default);
        }

        showSetDefaultResult(returnCode, dialogText);
    }

    protected void requestCardItems(String appResource) {
        try {
            // The answer arrives later on the main thread and replaces cardItems only if its
            // filter type matches appResource.
            requestDynamicLinks(BaseCardActivity.this, appResource, cardId, (actualFilterType, dynamicLinks, isCobrandConfigExists) -> {
                setCardItemsIfMatch(appResource, actualFilterType, dynamicLinks, isCobrandConfigExists);
            });
        } catch (StatusActivity.ArrayOutOfBoundsException e) {
        }
    }

    protected void fetchCardItems(String appResource) {
        try {
            // This path runs synchronously. Because cardItems is then set, refreshCardItems
            // queries again only if the result came back null or empty.
            cardItems = loadDynamicLinks(StringDecoder2.decode("", 115), appResource, cardId);
            refreshCardItems(appResource);
        } catch (StatusActivity.ArrayOutOfBoundsException e) {
        }
    }

    protected int getLayoutResId() {
        // The layout id is whatever int CapabilityUtils.buildCapabilities returns for this
        // activity.
        return CapabilityUtils.buildCapabilities(this);
    }

    protected void openCardDetail() {
        // Both paths end with finish(), so this screen never stays behind the card detail.
        if (CardAppSDK.isNavigationSupported()) {
            CardAppScreenParams cardAppScreenParams = new CardAppScreenParams(1);
            cardAppScreenParams.addParams(StringDecoder.decode(833, ""), cardId);
            LandingPageDecider.navigate(cardAppScreenParams);
        } else {
            Intent intent = new Intent(BaseCardActivity.this, CardDetailFragmentActivity.class);
            intent.putExtra(StringDecoder.decode(273, ""), cardId);
            // CLEAR_TOP brings back an existing detail activity in the task and closes the
            // activities above it, instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        finish();
    }

    protected void openContactUs() {
        Intent intent = new Intent(BaseCardActivity.this, ContactUs.class);
        intent.putExtra(StringDecoder.decode(-18, ""), 1);
        startActivity(intent);
    }

    protected void openCofMerchant() {
        Intent intent = new Intent(BaseCardActivity.this, COFMerchantActivity.class);
        intent.putExtra(StringDecoder.decode(55, ""), cardId);
        intent.putExtra(StringDecoder.decode(78, ""), cardDisplayName);
        intent.putExtra(StringDecoder.decode(4, ""), true);
        intent.putExtra(StringDecoder.decode(65, ""), cardGroupId);
        startActivity(intent);
    }

    protected void openTransactions() {
        Intent intent = new Intent(BaseCardActivity.this, TransactionActivity.class);
        intent.putExtra(StringDecoder2.decode("", -62), StringDecoder2.decode("", 325));
        intent.putExtra(StringDecoder2.decode("", 151), cardId);
        intent.putExtra(StringDecoder2.decode("", -29), cardNumber);
        intent.putExtra(StringDecoder2.decode("", 559), cardType);
        intent.putExtra(StringDecoder2.decode("", 273), cardSubtype);
        intent.putExtra(StringDecoder2.decode("", 4), cardUserName);
        intent.putExtra(StringDecoder2.decode("", 75), cardGroupId);
        startActivity(intent);
    }

    /**
     * Returns an empty string for a null map or when neither branch's keys are present. The first
     * branch returns a stored value that is non-empty as text. The second builds a combined string
     * and fills it from a map value when the template contains the marker.
     */
    protected String resolveCardTitle(Map<String, Object> map) {
        if (map == null) return "";

        if (map.containsKey(StringDecoder.decode(75, "")) && map.get(StringDecoder.decode(5, "")) != null &&
                map.get(StringDecoder.decode(122, "")).toString().length() > 0) {
            return map.get(StringDecoder.decode(110, "")).toString();
        } else if (map.containsKey(StringDecoder.decode(-121, "")) && map.get(StringDecoder.decode(5, "")) != null) {
            String template = AppSettings.getInstance().getCombinedString(getApplicationContext(), map.get(StringDecoder.decode(817, "")).toString(), null);
            if (map.containsKey(StringDecoder.decode(6, "")) && template.contains(StringDecoder.decode(242, ""))) {
                template = AppSettings.formatTemplate(template, map.get(StringDecoder.decode(645, "")));
            }
            return template;
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Back never takes the default back behaviour; it always goes to the card detail and
        // finishes this screen.
        openCardDetail();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity and the first match wins, so the close view and the detail
        // view share one path. Clicks on other views do nothing.
        if (v == closeView || (cardDetailView != null && v == cardDetailView)) {
            openCardDetail();
            return;
        }
        if (v == cofMerchantRow) {
            openCofMerchant();
            return;
        }
        if (v == contactUsRow) {
            openContactUs();
            return;
        }
        if (v == transactionsRow) {
            openTransactions();
            return;
        }
        if (v == registrationRow) {
            openRegistration();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreferenceListStore store = PreferenceListStore.getInstance(this);
        // The flag is read before super.onCreate, so it is already set for anything the base
        // class's onCreate does.
        enabled = store.isEnabled(StringDecoder2.decode("", 3));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    /** The card's wallet tokens were resolved after the wallet answered: its Google Pay state is shown anew. */
    @Override
    public void onTokenList(boolean success, Exception error, List<WalletToken> tokens) {
        // On failure the error is ignored and the wallet display keeps its current state.
        if (success) {
            refreshGooglePayData();
        }
    }

    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the request codes this class owns are
        // checked.
        super.onReceiveActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            if (resultCode == RESULT_OK && data != null) {
                // resultValue is kept even without a token manager. With one, tokens are resolved
                // with this activity as the callback, which leads to onTokenList.
                resultValue = data.getStringExtra(StringDecoder2.decode("", 7));
                if (walletTokenManager != null) {
                    walletTokenManager.resolveTokens(resultValue, null, BaseCardActivity.this);
                }
            }
        } else if (requestCode == 102) {
            // Every result on code 102, success or not, ends in a dialog through
            // handleSetDefaultResult.
            handleSetDefaultResult(resultCode);
        }
    }
}
