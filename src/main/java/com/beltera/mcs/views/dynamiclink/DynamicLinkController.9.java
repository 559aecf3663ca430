package com.beltera.mcs.views.dynamiclink;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import com.google.firebase.messaging.k0_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltera.mcs.EventListener;
import com.beltera.mcs.FallbackCallback;
import com.beltera.mcs.KeyStoreManager;
import com.beltera.mcs.LinkCallback;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.MessageSender;
import com.beltera.mcs.AppLog;
import com.beltera.mcs.CardDataQueries;
import com.beltera.mcs.CardRegistry;
import com.beltera.mcs.ContactPresenterView;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;
import com.beltera.mcs.WalletTokenManager;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.BaseActivity;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLinkController {

    private static final String logTag;

    private MessageSender appSettings;
    private String linkValue;
    private boolean hasPendingParams = false;
    private DynamicLink currentLink;
    private String appToken = "";

    private String lastTitle = "";
    private String lastAction = null;

    private static DynamicLinkController instance;

    private LinkCallback callback;
    private LinkCallback onErrorCallback;

    private String currentUrl = null;

    private LinkCallback activeCallback;

    private k0_2 remoteMessage;
    private Map<String, String> params;

    boolean ready = false;
    private boolean dialogShown = false;

    private boolean processLink(Context context, FallbackCallback callback, ContactPresenterView contactPresenterView,
                                DynamicLink link, String title, Map<String, Object> postParams, boolean isSchemeActivity) {
        try {
            DynamicLinkController.getInstance().showLink(link);
            if (callback != null) {
                callback.onLinkShown();
            }

            boolean actionHandled;
            if (isSchemeActivity && contactPresenterView != null) {
                actionHandled = true;
                contactPresenterView.setEnabled(true);
            } else {
                actionHandled = DynamicLinkController.getInstance().handleDeepLink(MCSApplicationInstance.getAppContext(),
                        contactPresenterView, title, postParams, false);
            }
            this.notifyWebView(context, StringDecoder.decodeString("", 51));
            return actionHandled;
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return false;
    }

    public boolean hasShowDialog(final DynamicLinkAction action) {
        return action != null && action.getDynamicLinkShowDialog() != null &&
                action.getDynamicLinkShowDialog().getActionDescription() != null &&
                !action.getDynamicLinkShowDialog().getActionDescription().isEmpty() &&
                action.getDynamicLinkShowDialog().getActionPositiveButtonLabel() != null &&
                !action.getDynamicLinkShowDialog().getActionPositiveButtonLabel().isEmpty();
    }

    public void clearPending() {
        this.hasPendingParams = false;
        this.params = null;
        this.remoteMessage = null;
    }

    public String encodeParam(String value) {
        if (!TextUtils.isEmpty(value)) {
            return Uri.encode(value);
        }
        return value;
    }

    public String encodeWithPrefix(String value, boolean isWallet) {
        if (!TextUtils.isEmpty(value)) {
            value = Uri.encode(value);
        }

        if (isWallet && !TextUtils.isEmpty(value)) {
            value = new StringBuilder()
                    .append(StringDecoder2.decodeString(4, ""))
                    .append(value)
                    .append(StringDecoder2.decodeString(176, ""))
                    .toString();
        }

        return value;
    }

    public Map<String, Object> parsePostParams(DynamicLink link) {
        if (link != null && link.getPostParams() != null && link.getPostParams().length > 0) {
            Gson gson = new Gson();
            String jsonStr = new String(link.getPostParams());
            return gson.fromJson(jsonStr, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return null;
    }

    public String getProvisioningStatus(final Context context, String cardId) {
        String provisioningStatus = StringDecoder.decodeString("", 3);
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 81))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            OndotCard searchCard = CardRegistry.findCardById(cardId);
            if (searchCard != null && searchCard.canAddPushProvisioning()) {
                provisioningStatus = StringDecoder.decodeString("", 1665);
            } else {
                provisioningStatus = StringDecoder.decodeString("", 9);
            }
        }
        return provisioningStatus;
    }

    public void provisionCard(final Context context, final ContactPresenterView contactPresenterView, String cardId) {
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 34))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            try {
                OndotCard searchCard = CardRegistry.findCardById(cardId);
                provisionCardDetails(context, contactPresenterView, cardId, searchCard);
            } catch (Exception ex) {
            }
        }
    }

    public void provisionCardDetails(final Context context, final ContactPresenterView contactPresenterView,
                                     String cardId, OndotCard searchCard) {
        if (PreferenceListStore.getInstance(context).isEnabled(StringDecoder.decodeString("", 6))
                && WalletTokenManager.isGooglePayInstalled(context)) {
            try {
                JSONObject detailJson = CardRegistry.findJsonObjectById(cardId);
                if (detailJson != null) {
                    if (detailJson.has(StringDecoder.decodeString("", 97))) {
                        if (detailJson.get(StringDecoder.decodeString("", 5)) != null) {
                            JSONObject cardDetail = (JSONObject) detailJson.get(StringDecoder.decodeString("", 117));
                            if (cardDetail.has(StringDecoder.decodeString("", 182))) {
                                if (cardDetail.get(StringDecoder.decodeString("", 5)) != null) {
                                    searchCard.setPno(cardDetail.get(StringDecoder.decodeString("", 119)).toString());
                                }
                            }
                        }
                    }
                }

            } catch (JSONException notUsed) {
            }
            if (searchCard != null && searchCard.canAddPushProvisioning()) {
                contactPresenterView.showCard(searchCard);
            }
        }
    }

    public String buildUrl(String baseUrl, String path, final Object token) {
        String fullUrl = new StringBuilder()
                .append(StringDecoder.decodeString("", 6))
                .append(baseUrl)
                .append(StringDecoder.decodeString("", 32))
                .append(path)
                .append(StringDecoder.decodeString("", 6))
                .append(token)
                .append(StringDecoder.decodeString("", 31))
                .toString();

        return fullUrl;
    }

    private String getSubscriberCredentials() {
        try {
            return MCSUserModel.getSharedInstance(this.getContext()).getUniqueSubscriberCredentials();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    private WebView getMainWebView() {
        try {
            return KeyStoreManager.getInstance().getMainWebView();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    private WebView getCachedWebView() {
        try {
            return KeyStoreManager.getInstance().getCachedWebView();
        } catch (DynamicLinkManager$ParseException notUsed) {
        }
        return null;
    }

    private void scheduleEvaluation() {
        AppLog.log(StringDecoder.decodeString("", 1767));

        this.createMainHandler().postDelayed(() -> this.evaluateScript(), 0);
    }

    private void evaluateScript() {
        WebView webView = this.getCachedWebView();
        webView.evaluateJavascript(StringDecoder.decodeString("", 120), null);
    }

    public synchronized void reloadLink() {
        AppLog.log(StringDecoder2.decodeString(168, ""));

        this.ready = false;
        this.lastAction = null;
        this.setEnabled(false);

        String script = this.buildParams();

        this.createMainHandler().postDelayed(() -> evaluateScriptWithCallback(script), 0);
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public class CardLookupCallback implements EventListener {

        private ContactPresenterView provisioner;
        private Context context;
        private String cardId;

        public CardLookupCallback(ContactPresenterView activity, String cardId, Context context) {
            this.cardId = cardId;
            this.provisioner = activity;
            this.context = context;
        }

        @Override
        public void onResponse(Map<String, Object> data) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.hideProgress();
            }
        }

        @Override
        public void onStatus(String status) {

            Uri queryUri = Uri.parse(new StringBuilder()
                    .append(CardsProvider.CONTENT_URI_BASE)
                    .append(StringDecoder.decodeString("", 473))
                    .toString());
            Cursor cursor1 = null;
            cursor1 = context.getContentResolver().query(queryUri, null,
                    StringDecoder.decodeString("", 152) + "?", new String[]{cardId}, null);
            OndotCard detlegacyCard = CardRegistry.findCardById(cardId);
            List<OndotCard> x = CardDataQueries.readCards(cursor1, context, detlegacyCard.getCardGroupId());

            OndotCard matchedCard = null;

            for (Object y : x) {
                OndotCard dlcard = (OndotCard) y;
                if (dlcard.getcardId().equals(cardId)) {
                    matchedCard = dlcard;
                }
            }

            if (matchedCard != null) {
                detlegacyCard.setCardNumber(matchedCard.getCrdNo());
                detlegacyCard.setcardType(matchedCard.getcardType());
                detlegacyCard.setcardUserName(matchedCard.getcardUserName());
                detlegacyCard.setCardGroupId(matchedCard.getCardGroupId());
                detlegacyCard.setPno(matchedCard.getPno());

            }

            provisionCardDetails(context, provisioner, cardId, detlegacyCard);
        }

        @Override
        public void onError(int status, String error) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.hideProgress();
            }
        }
    }

}
