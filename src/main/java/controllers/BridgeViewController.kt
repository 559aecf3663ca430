package controllers

import com.pridalia.dps.mobile.sdk.bridge.view.BridgeView

/** Makes the bridge view of the page; the live [com.pridalia.dps.mobile.sdk.bridge.controller.BridgeViewFactory] is kept as the controller. */
interface BridgeViewController {
    fun createView(): BridgeView
}
