/*
 * Exposes one JavaScript-callable method that passes permission checking, and the reply through
 * the bridge's callback, to PermissionHelper.
 */
package app.bridge

import android.webkit.JavascriptInterface
import app.util.PermissionHelper
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

@Suppress("unused", "OVERRIDE_BY_INLINE")
class PermissionBridge(
    private val fragment: BridgeFragment,
    private val callback: JsCallback
) : PermissionJsApi {

    @JavascriptInterface
    override fun checkPermissions() {
        PermissionHelper.checkPermissions(fragment, callback)
    }
}
