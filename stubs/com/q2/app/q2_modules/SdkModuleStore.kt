// Stand-in for the host app's registry of SDK modules (outside code: the host app is not rebuilt): tells
// the life-cycle modules the host loaded that the user signed in.
package com.q2.app.q2_modules

import com.q2.sdk_interfaces.LifecycleModule

object SdkModuleStore {
    private val lifecycleModules = ArrayList<LifecycleModule>()

    @JvmStatic
    fun addLifecycleModule(module: LifecycleModule) {
        lifecycleModules.add(module)
    }

    @JvmStatic
    fun lifeCycleModuleOnUserAuthSuccess() {
        lifecycleModules.forEach { it.onUserAuthSuccess() }
    }
}
