/*
 * Supplies BridgeView fragments built from the held activity and callbacks, and stores each newly
 * built factory in a shared companion slot.
 */
package com.pridalia.dps.mobile.sdk.bridge.controller

import android.app.Activity
import config.BridgeCallbacks
import com.pridalia.dps.mobile.sdk.bridge.view.BridgeView
import controllers.BridgeViewController

class BridgeViewFactory(private val activity: Activity, private var bridgeCallbacks: BridgeCallbacks) : BridgeViewController {

  companion object {
    /**
     * Reading this before any factory has been constructed throws, because lateinit has no default
     * value.
     */
    lateinit var controller: BridgeViewController
  }

  init {
    controller = this
  }

  override fun createView(): BridgeView {
    return BridgeView(activity, bridgeCallbacks)
  }
}
