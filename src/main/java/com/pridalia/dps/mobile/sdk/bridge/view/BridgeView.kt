/*
 * Subclass of BridgeFragment with two constructors: an empty one, and one that forwards activity
 * and callbacks with a fixed false argument.
 */
package com.pridalia.dps.mobile.sdk.bridge.view

import android.app.Activity
import config.BridgeCallbacks
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment

class BridgeView: BridgeFragment {

  constructor(): super()

  constructor(activity: Activity, bridgeCallbacks: BridgeCallbacks): super(activity, bridgeCallbacks, false)
}
