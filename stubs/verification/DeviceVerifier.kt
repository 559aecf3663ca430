// Stand-in for the device-attestation service of the payments bridge (outside code, not served by any
// registry). There is no attestation service on this machine, so no device is vouched for: the answer
// is always "not trusted", and the bridge then leaves its page unloaded, as it would on a failed check.
package verification

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback

object DeviceVerifier {
    fun verify(context: Context, callback: ValueCallback<Boolean>) {
        Handler(Looper.getMainLooper()).post { callback.onReceiveValue(false) }
    }
}
