// Stand-in for the host app's module API (com.q2.sdk_interfaces, outside code served by no registry):
// the hooks of a module that follows the host's life cycle and sign-in.
package com.q2.sdk_interfaces

interface LifecycleModule {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onLogout()
    fun onUserAuthSuccess()
    fun onUserAuthFailed(errorMessage: String)
    fun onPostLoginTransition()
    fun onUUXLoaded()
}
