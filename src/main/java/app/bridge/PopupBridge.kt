package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.DialogFragment
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import com.pridalia.dps.mobile.sdk.bridge.view.BridgeView

/**
 * JS-to-native bridge for popup dismiss.
 * Dismisses the hosting fragment unless it is a BridgeView.
 */
class PopupBridge(private val fragment: BridgeFragment) : PopupInterface {

    @JavascriptInterface
    override fun dismissPopup() {
        val fragment: DialogFragment? = fragment
        val dialog: DialogFragment? = if (fragment is BridgeView) null else (if (fragment is BridgeFragment) fragment else null)
        dialog?.dismiss()
    }
}
