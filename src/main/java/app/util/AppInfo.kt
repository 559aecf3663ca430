package app.util

/** What the bridge reports about the app and its page: the WebView size it laid out and the app version. */
object AppInfo {
    @JvmField
    var webViewWidth: Int = 0
    @JvmField
    var webViewHeight: Int = 0
    @JvmField
    var versionName: String? = null
    @JvmField
    var versionCode: Int = 0
}
