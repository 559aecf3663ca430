package com.pridalia.dps.mobile.sdk.bridge.controller

import android.app.Activity
import callbacks.BridgeCallbacks
import com.pridalia.dps.mobile.sdk.bridge.view.BridgeView
import controllers.BridgeViewController

class BridgeViewFactory(private val activity: Activity, private var bridgeCallbacks: BridgeCallbacks) {

  companion object {
    lateinit var controller: BridgeViewController
  }

  fun createView(): BridgeView {
    return BridgeView(activity, bridgeCallbacks)
  }
}
