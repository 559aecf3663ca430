/*
 * Connects the app's cards to the Google Pay TapAndPay client: it lists tokens, checks token
 * status, starts wallet creation and card provisioning, and passes data-change events to the
 * hosting screen. Most queries are asynchronous chains: a TapAndPay task completes, a private
 * result method inspects it, then either calls the supplied callback or starts the next lookup.
 * Token references are written to and read from a local content provider, keyed by opaque card and
 * last four digits. When status cannot be read, several paths report the card as allowed (active,
 * not default).
 */
package com.beltera.mcs;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.beltera.mcs.database.GooglePayPushProvisioningProvider;
import com.beltera.mcs.model.WalletToken;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PushProvisioningHelper$Exception;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.fragment.ResultFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WalletTokenManager {

    /**
     * Created once from the activity in the primary constructor and used for every wallet call.
     */
    private final TapAndPayClient provisioningClient;
    private final Activity activity;
    /**
     * Set only by the two-argument constructor; notifyDataChanged uses it when the activity is not
     * a BaseActivity.
     */
    private androidx.fragment.app.Fragment fragment;

    /**
     * Held in one field so registerListener and unregisterListener pass the identical object.
     */
    private final TapAndPay.DataChangedListener tokenListener = this::notifyDataChanged;

    public WalletTokenManager(Activity activity) {
        this.activity = activity;
        this.provisioningClient = TapAndPay.getClient(activity);
    }

    public void addToWallet(OnCompleteListener listener) {

        try {
            if (listener != null) {
                // The listener receives the active-wallet-id task directly; a null listener is
                // rejected with IllegalStateException instead.
                provisioningClient.getActiveWalletId().addOnCompleteListener(listener);
            } else {
                throw new IllegalStateException(StringCipher.decodeString(4, ""));
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    /**
     * Checks the token status of the card whose last four digits match; falls back to
     * verifying the card when no matching token is found.
     *
     * @param lastFour       last four digits of PAN
     * @param assetReference identifier string indicating type of information being checked
     * @param callback       response callback
     */
    public void checkTokenStatus(final String lastFour, final String assetReference, TokenStatusCallback callback) {
        try {
            if (callback != null) {
                // Lists all tokens; onTokenLookupResult then reports a matching token or falls
                // back to verifyCard.
                provisioningClient.listTokens().addOnCompleteListener(result -> onTokenLookupResult(lastFour, callback, assetReference, result));
            } else {
                throw new IllegalStateException(StringCipher.decodeString(143, ""));
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    /**
     * Notifies the hosting screen that the Google Pay data changed.
     */
    protected void notifyDataChanged() {
        try {
            // The activity takes priority over the fragment; if neither has a matching type, the
            // change notification is dropped.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).refreshGooglePayData();
            } else if (fragment instanceof ResultFragment) {
                ((ResultFragment) fragment).onGooglePayDataChanged();
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    public WalletTokenManager(Activity activity, androidx.fragment.app.Fragment fragment) {
        // Delegates so the client is created the same way, then attaches the fragment used by
        // notifyDataChanged.
        this(activity);
        this.fragment = fragment;
    }

    public static String lastFourDigits(String idNumber) {
        String subLastFour = null;
        // Returns the last four characters, or null for null or shorter input; e.g. "1234567890"
        // gives "7890", "4242" gives itself and "123" gives null.
        if (idNumber != null && idNumber.length() >= 4) {
            subLastFour = idNumber.substring(idNumber.length() - 4);
        }
        return subLastFour;
    }

    private int parseStatusCode(String assetReference) {

        // Used as the token service provider argument to TapAndPay; 0 means the asset reference
        // matched neither known value, and lookupCardAndNotify, resolveTokens and
        // startProvisioning then skip the wallet request.
        int statusCode = 0;

        if ((Integer.parseInt("") == 0 ? StringDecoder.decodeString("", 4) : "")
                .equalsIgnoreCase(assetReference)) {
            statusCode = 4;
        } else if ((Integer.parseInt("") == 0 ? StringDecoder.decodeString("", -7) : "")
                .equalsIgnoreCase(assetReference)) {
            statusCode = 3;
        }
        return statusCode;
    }

    /**
     * Lookup token in GPayProvider whose fpan/dpan last four matches the
     * lastFour specified in the list of tokens
     */
    private void onTokenLookupResult(final String lastFour, TokenStatusCallback callback,
                                     final String assetReference, Task result) {
        // A failed listing or no matching token falls through to verifyCard, which checks the
        // local provider instead.
        if (result.isSuccessful()) {
            List<TokenInfo> tokens = (List<TokenInfo>) result.getResult();
            for (TokenInfo tokenData : tokens) {
                // lastFour is cut to its last four characters before comparison, so a full PAN
                // ending 4242 matches a token whose FPAN last four is 4242.
                String last = lastFourDigits(lastFour);
                if (TextUtils.equals(last,
                        tokenData.getFpanLastFour())) {
                    // Only the first match is reported: token state 1 counts as active, and the
                    // default-token flag is passed alongside.
                    callback.onTokenStatus((tokenData.getTokenState() == 1), tokenData.isDefaultToken());
                    return;
                }
            }
        }
        verifyCard(lastFour, assetReference, callback);
    }


    public void registerListener() {
        try {
            // Must be balanced by unregisterListener, which removes the same tokenListener
            // instance.
            provisioningClient.registerDataChangedListener(tokenListener);
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }


    /**
     * Requests the wallet data from GPayProvider and resolves the tokens of the given entries.
     *
     * @param whiteListedEntries an array of allowed primary account entries
     * @param callback           an interface to provide the resulting token data back to the client.  See {@link TokenListCallback}
     */

    private void fetchTokens(final List<String[]> whiteListedEntries, TokenListCallback callback) {
        try {
            // Reached from onTokensLoaded when listing gave nothing; the wallet id lets each
            // whitelisted entry be resolved through the local provider.
            provisioningClient.getActiveWalletId().addOnCompleteListener(result -> onFetchTokensResult(whiteListedEntries, callback, result));
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    private void onFetchTokensResult(List whiteListedEntries, TokenListCallback callback,
                                     Task result) {
        try {
            if (result.isSuccessful()) {
                // The wallet id serves as the opaque card key for provider lookups in
                // resolveTokens.
                resolveTokens((String) result.getResult(), whiteListedEntries, callback);
            } else {
                // Failure passes the task's exception and no list.
                callback.onTokenList(false, result.getException(), null);
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }


    /**
     * Verify card details with GPayProvider.
     *
     * @param lastFour       last four digits of PAN
     * @param assetReference identifier string indicating type of information being checked
     * @param callback       response callback
     */

    public void verifyCard(final String lastFour, final String assetReference, TokenStatusCallback callback) {
        try {
            if (callback != null) {
                // The wallet id is fetched first because lookupCardAndNotify needs it to find the
                // stored token reference.
                provisioningClient.getActiveWalletId().addOnCompleteListener(result -> onVerifyCardResult(lastFour, assetReference, callback, result));
            } else {
                throw new IllegalStateException(StringDecoder.decodeString("", 148));
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    private void onVerifyCardResult(final String lastFour, final String assetReference, TokenStatusCallback callback, Task result) {
        try {
            if (result.isSuccessful()) {
                lookupCardAndNotify((String) result.getResult(), lastFour, assetReference, callback);
            } else {
                // Without a wallet id the card is reported active and not default, the same
                // allowed result used when status is unreadable.
                callback.onTokenStatus(true, false);
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    private void lookupCardAndNotify(String opaquePaymentCard, String lastFour,
                                     String assetReference, TokenStatusCallback callback) {
        // dpan is the token reference stored locally for this wallet id and last-four pair, or
        // null when none is stored.
        String dpan = readTokenFromProvider(opaquePaymentCard,
                lastFourDigits(lastFour), activity);
        int statusCode = parseStatusCode(assetReference);
        // A TapAndPay status request needs both a stored reference and a recognized asset
        // reference.
        if (!TextUtils.isEmpty(dpan) && statusCode != 0) {
            provisioningClient.getTokenStatus(statusCode, dpan)
                    .addOnCompleteListener(cardStatus -> onCardStatusResult(callback, cardStatus));
        } else {
            // allowed since we were unable to read token data
            callback.onTokenStatus(true, false);
        }
    }

    private static void onCardStatusResult(TokenStatusCallback callback, Task cardStatus) {
        if (cardStatus.isSuccessful()) {
            // isSelected supplies the second flag, and token state 1 is reported as active.
            boolean active = ((TokenStatus) cardStatus.getResult()).isSelected();
            callback.onTokenStatus(((TokenStatus) cardStatus.getResult()).getTokenState() == 1, active);
        } else {
            // allow if we're unable to read card status
            callback.onTokenStatus(true, false);
        }
    }


    /**
     * Unregister the token listener
     */
    public void unregisterListener() {
        try {
            // Removes the same listener object that registerListener added.
            provisioningClient.removeDataChangedListener(tokenListener);
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    public void loadTokens(final List<String[]> whiteListedEntries, TokenListCallback callback) {
        try {
            if (callback != null) {
                // listTokens is tried first; onTokensLoaded falls back to fetchTokens when it
                // yields no tokens.
                provisioningClient.listTokens().addOnCompleteListener(result -> onTokensLoaded(whiteListedEntries, callback, result));
            } else {
                throw new IllegalStateException(StringDecoder.decodeString("", 2397));
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    private void onTokensLoaded(List whiteListedEntries, TokenListCallback callback,
                                Task result) {
        try {
            // A failed task and an empty successful list both leave tokens empty, and either
            // triggers the fallback.
            final List<WalletToken> tokens = new ArrayList<>();
            if (result.isSuccessful()) {
                for (final TokenInfo tokenData : (List<TokenInfo>) result.getResult()) {
                    tokens.add(new WalletToken(tokenData));
                }
            }
            if (tokens.isEmpty()) {
                fetchTokens(whiteListedEntries, callback);
            } else {
                // Tokens read directly from the wallet are returned without consulting the
                // whitelist.
                callback.onTokenList(true, null, tokens);
            }
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    /**
     * @param whiteListedEntries whitelisted account entries. An entry
     *                           consists of:
     *                           [0] PAN (primary account number)
     *                           [1] asset reference
     * @param opaquePaymentCard  opaque payment card
     * @param callback           the callback
     */

    public void resolveTokens(String opaquePaymentCard, final List<String[]> whiteListedEntries, final TokenListCallback callback) {

        // responseCount counts entries that are finished, either skipped here or answered in
        // onTokenResolved; the callback fires when the count equals the list size.
        final AtomicInteger responseCount = new AtomicInteger();
        final ArrayList<WalletToken> tokenData = new ArrayList<>();
        final int whiteListSize = whiteListedEntries.size();
        for (int n = 0; n < whiteListSize; n++) {

            String[] storedEntry = whiteListedEntries.get(n);

            // Each entry must hold at least two elements: the PAN at index 0 and the asset
            // reference at index 1.
            String pan = storedEntry[0];
            String assetReference = storedEntry[1];

            final String dpan = readTokenFromProvider(opaquePaymentCard,
                    lastFourDigits(pan), activity);
            // determine status code
            int statusCode = parseStatusCode(assetReference);
            if (!TextUtils.isEmpty(dpan) && statusCode != 0) {
                // Each status reply goes to a CompletionCallback that holds the shared counter and
                // result list.
                provisioningClient.getTokenStatus(statusCode, dpan)
                        .addOnCompleteListener(new CompletionCallback(responseCount, pan, tokenData, dpan, statusCode,
                                whiteListedEntries, callback));
            } else {
                // no Wallet staged token data, don't issue request and increment counter
                responseCount.getAndIncrement();
            }
            // Checked after each entry so the callback fires when every entry is skipped; e.g.
            // with three entries all skipped, the count reaches 3 on the last pass. An empty list
            // never invokes the callback.
            if (responseCount.get() == whiteListedEntries.size()) {
                callback.onTokenList(true, null, tokenData);
            }
        }
    }

    private static void onTokenResolved(AtomicInteger responseCount, String pan, List tokenData, String dpan, int statusCode, List whiteListedEntries,
                                        TokenListCallback callback, Task tokenStatus) {
        // Counted before the success check, so a failed status request still counts toward
        // completion but adds no token.
        responseCount.getAndIncrement();
        if (tokenStatus.isSuccessful()) {
            String last = lastFourDigits(pan);
            int tokenstate = ((TokenStatus) tokenStatus.getResult()).getTokenState();
            boolean active = ((TokenStatus) tokenStatus.getResult()).isSelected();
            // The stored token keeps the PAN's last four digits, the dpan, the status code, the
            // token state and the selected flag.
            tokenData.add(new WalletToken(dpan, last, statusCode, tokenstate, active));
        }
        // Only the reply that brings the count to the list size delivers the accumulated tokens.
        if (responseCount.get() == whiteListedEntries.size()) {
            callback.onTokenList(true, null, tokenData);
        }

    }

    /**
     * Find token whose Wallet replacement asset dpan or FPAN matches lastFour
     */
    public static WalletToken findTokenByLastFour(List<WalletToken> tokenData, String lastFour) {
        // Matches on the FPAN last four when the token has one, otherwise on the DPAN last four;
        // returns null when nothing matches.
        final int num = tokenData.size();
        for (int n = 0; n < num; n++) {
            WalletToken token = tokenData.get(n);
            if (TextUtils.isEmpty(token.getFpanLastFour())) {
                if (TextUtils.equals(lastFour, token.getDpanLastFour())) {
                    // The match is removed from the caller's list, so a repeat call with the same
                    // digits finds the next matching token.
                    return tokenData.remove(n);
                }
            } else {
                if (TextUtils.equals(lastFour, token.getFpanLastFour())) {
                    return tokenData.remove(n);
                }
            }
        }
        return null;
    }


    public void launchWalletSetup(Activity activity, int tapAndPayRequest) {
        try {
            // tapAndPayRequest is the request code the activity gets back in its result.
            provisioningClient.createWallet(activity, tapAndPayRequest);
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    public void launchAddCard(String opaquePaymentCard, final String assetReference, Activity activity) {
        int statusCode = 0;
        try {
            if (Integer.parseInt("") == 0) {
                // The asset reference is turned into a status code before startProvisioning is
                // called.
                statusCode = parseStatusCode(assetReference);
            }
            startProvisioning(opaquePaymentCard, statusCode, activity);

        } catch (PushProvisioningHelper$Exception ignored) {
        }

    }

    public void startProvisioning(String opaquePaymentCard, int statusCode, Activity activity) {
        // Does nothing for an empty card or status code 0; otherwise opens the Google Pay token
        // selection with request code 102.
        if (!TextUtils.isEmpty(opaquePaymentCard) && statusCode != 0) {
            provisioningClient.requestSelectToken(activity, opaquePaymentCard, statusCode, 102);
        }
    }

    /**
     * Checks the token state of the given card.
     *
     * @param opaqueToken    the requested card or token
     * @param assetReference identifier string indicating type of information being checked
     * @param callback       TokenStateCallback
     */
    public void checkTokenState(String opaqueToken, final String assetReference, TokenStateCallback callback) {
        try {
            // The wallet id only gates the lookup; on success the status is read for the given
            // opaque token.
            provisioningClient.getActiveWalletId().addOnCompleteListener(result -> onTokenStateResult(assetReference, opaqueToken, callback, result));
        } catch (PushProvisioningHelper$Exception ignored) {
        }
    }

    private void onTokenStateResult(final String assetReference, String opaqueToken,
                                    TokenStateCallback callback, Task result) {
        if (result.isSuccessful()) {

            int statusCode = Integer.parseInt("") == 0 ? parseStatusCode(assetReference) : 1;
            Task assetToken = null;
            if (Integer.parseInt("") == 0) {
                // The asset reference is converted with parseStatusCode and not checked for 0
                // before this request.
                assetToken = provisioningClient.getTokenStatus(statusCode, opaqueToken);
            }
            assetToken
                    .addOnCompleteListener(detail -> onTokenStateDetail(callback, detail));
        } else {
            // token status unknown, default to "not active" token state
            callback.onTokenState(false, -1, false);
        }
    }

    private static void onTokenStateDetail(TokenStateCallback callback, Task detail) {
        // Success reports true with the token state and selected flag; failure reports false, -1
        // and false, the same as a failed wallet-id lookup.
        if (detail.isSuccessful()) {
            int tokenState = Integer.parseInt("") == 0 ? ((TokenStatus) detail.getResult()).getTokenState() : 1;
            boolean active = Integer.parseInt("") == 0 ? ((TokenStatus) detail.getResult()).isSelected() : false;
            callback.onTokenState(true, tokenState, active);
        } else {
            callback.onTokenState(false, -1, false);
        }
    }

    private String readTokenFromProvider(final String opaquePaymentCard, final String lastFour, Context context) {
        // Null card or last four returns null without querying.
        if (opaquePaymentCard == null || lastFour == null) {
            return null;
        } else {
            try {
                String[] mCardsProjection = new String[3];

                mCardsProjection[0] = StringDecoder.decodeString("", 189);

                mCardsProjection[1] = StringDecoder.decodeString("", 583);

                mCardsProjection[2] = StringDecoder.decodeString("", -65);

                StringBuilder whereExpr = new StringBuilder();

                // The selection is built by joining the opaque card and last four digits into one
                // where clause, with no selection arguments.
                whereExpr.append(StringDecoder.decodeString("", -54))
                        .append(opaquePaymentCard)
                        .append(StringDecoder.decodeString("", 2303))
                        .append(lastFour)
                        .append("");

                ContentResolver resolver = null;
                String select = null;
                if (Integer.parseInt("") == 0) {
                    select = whereExpr.toString();
                    resolver = context.getContentResolver();
                }

                Cursor cursor = resolver.query(GooglePayPushProvisioningProvider.CONTENT_URI, mCardsProjection, select,

                        null, null);
                // Null cursor, no rows and the caught exception all return null.
                if (cursor == null) {
                    return null;
                } else if (cursor.getCount() == 0) {
                    // Closed before returning so the empty cursor does not stay open.
                    cursor.close();
                    return null;
                } else {
                    // Found token
                    cursor.moveToFirst();

                    String token = null;
                    if (Integer.parseInt("") == 0) {
                        token = cursor.getString(cursor.getColumnIndex(StringDecoder.decodeString("", 3355)));
                    }

                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return token;
                }
            } catch (PushProvisioningHelper$Exception ignored) {
                return null;
            }
        }

    }

    public static void insertToken(Context context, String dPan, final String refId, String lfd) {
        ContentValues values = new ContentValues();

        // Stores one row in the provider that readTokenFromProvider queries; the three values go
        // into separate columns.
        values.put(StringDecoder.decodeString("", -6), dPan);

        values.put(StringDecoder.decodeString("", 767), refId);

        values.put(StringDecoder.decodeString("", -44), lfd);

        ContentResolver resolver = null;
        Uri queryUri = null;
        if (Integer.parseInt("") == 0) {
            resolver = context.getContentResolver();
            queryUri = GooglePayPushProvisioningProvider.CONTENT_URI;
        }
        // The insert result is not checked.
        resolver.insert(queryUri, values);
    }

    public boolean isTokenActive(String lastFour, List<WalletToken> tokenData) {
        // Defaults to true; false only when a token matching the last four exists and its state is
        // not 1.
        boolean expectedState = true;
        if (tokenData != null) {
            String converLastFour = lastFourDigits(lastFour);
            // findTokenByLastFour also removes the matched token from tokenData.
            final WalletToken token = WalletTokenManager.findTokenByLastFour(tokenData, converLastFour);
            if (token != null && token.getTokenState() != 1) {
                expectedState = false;
            }
        }
        return expectedState;
    }

    /**
     * Same check as isGooglePayInstalled.
     */
    public static boolean isAvailable(@NonNull Context context) { return isGooglePayInstalled(context); }

    public static boolean isGooglePayInstalled(@NonNull Context context) {
        // Either of two package names from resources counts as installed; a null context returns
        // false.
        return context != null && (OnDotAppUtils.isAppInstalled(context.getString(R.string.googlepay_package_name), context) ||
                OnDotAppUtils.isAppInstalled(context.getString(R.string.new_googlepay_package_name), context));
    }

    public static void forwardTokenResult(AtomicInteger responseCount, String pan,
                                          List tokenData, String dpan, int statusCode, List whiteListedEntries,
                                          TokenListCallback callback, Task result) {
        // Public entry point so the completion handler can reach the private onTokenResolved.
        WalletTokenManager.onTokenResolved(responseCount, pan, tokenData, dpan, statusCode, whiteListedEntries,
                callback, result);
    }

}
