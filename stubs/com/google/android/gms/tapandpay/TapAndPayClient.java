// Stand-in for com.google.android.gms.tapandpay.TapAndPayClient of Google Play services TapAndPay
// (play-services-tapandpay, not served by the registry). Google Pay is a device service that is not
// present here: every query fails as the real client does on a device without Google Pay
// (ApiException with TAP_AND_PAY_UNAVAILABLE), so callers take their "not available" branches; the
// screens the real client would open (wallet creation, push provisioning) are not there to open.
package com.google.android.gms.tapandpay;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class TapAndPayClient {

    /** TapAndPayStatusCodes.TAP_AND_PAY_UNAVAILABLE of the real library. */
    private static final int TAP_AND_PAY_UNAVAILABLE = 15009;

    private final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

    TapAndPayClient(Activity activity) {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(TAP_AND_PAY_UNAVAILABLE)));
    }

    public Task<String> getActiveWalletId() {
        return unavailable();
    }

    public Task<String> getStableHardwareId() {
        return unavailable();
    }

    public Task<List<TokenInfo>> listTokens() {
        return unavailable();
    }

    public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return unavailable();
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    public void requestSelectToken(Activity activity, String issuerTokenId, int tokenServiceProvider, int requestCode) {
    }
}
