/*
 * Handles session-related bridge calls: the no-argument timeout shows an alert through
 * PermissionHelper, while the message form and fetchTag both ask BridgeViewFactory's controller to
 * create a view.
 */
package app.bridge

import android.webkit.JavascriptInterface
import com.beltera.mcs.StringDecoder
import app.util.PermissionHelper
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeViewFactory

class SessionHandler(val fragment: BridgeFragment) : SessionApi {

    override fun sessionTimeout() {
        PermissionHelper.showAlert(
            fragment,
            StringDecoder.decode(473, ""),
            StringDecoder.decode(6, ""),
            StringDecoder.decode(56, ""),
            StringDecoder.decode(495, ""),
            2,
        )
    }

    @JavascriptInterface
    override fun sessionTimeout(message: String) {
        // The message argument is not read; only createView is called.
        BridgeViewFactory.controller.createView()
    }

    override fun fetchTag(data: String) {
        BridgeViewFactory.controller.createView()
    }
}
