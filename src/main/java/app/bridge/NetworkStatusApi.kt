package app.bridge

/** JS calls about the device and its network, answered by [bridge.Logger]. */
interface NetworkStatusApi {
    fun checkNetworkStatus()
    fun getDeviceInfo()
}
