/*
 * Forwards every method a web page calls on the bridge to one of nine handler objects, each built
 * once from the same fragment and, for most, the same JS callback. The class itself holds no state
 * beyond these handlers and adds no logic, so behaviour, threading and result delivery are decided
 * entirely by the handler that receives the call. Adding a new JS method means adding it to an
 * implemented interface, annotating it with @JavascriptInterface and routing it to a handler.
 */
package app.bridge

import android.webkit.JavascriptInterface
import bridge.Logger
import callbacks.JsCallback
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.text.ParseException
import org.json.JSONException

class JsBridge2(fragment: BridgeFragment, callback: JsCallback) :
    NetworkStatusApi,
    PermissionJsApi,
    ContactsApi,
    JsLocationApi,
    QrBridge,
    PhotoInterface,
    ShareBridge,
    PopupInterface,
    SessionApi {

    /**
     * One Logger instance serves both checkNetworkStatus and getDeviceInfo.
     */
    val deviceHandler: Logger = Logger(fragment, callback)
    val permissionHandler: PermissionBridge = PermissionBridge(fragment, callback)
    val contactsHandler: ContactsBridge = ContactsBridge(fragment, callback)
    val locationHandler: LocationPermissionBridge = LocationPermissionBridge(fragment, callback)
    val qrHandler: QrScanBridge = QrScanBridge(fragment, callback)
    val cameraHandler: PhotoBridge = PhotoBridge(fragment, callback)
    /**
     * The share, popup and session handlers get only the fragment, not the JS callback.
     */
    val shareHandler: PhotoShareBridge = PhotoShareBridge(fragment)
    val popupHandler: PopupBridge = PopupBridge(fragment)
    val sessionHandler: SessionHandler = SessionHandler(fragment)

    /**
     * The no-argument and one-argument sessionTimeout overloads go to different SessionHandler
     * methods with different behaviour.
     */
    @JavascriptInterface
    override fun sessionTimeout() = sessionHandler.sessionTimeout()
    @JavascriptInterface
    override fun sessionTimeout(message: String) = sessionHandler.sessionTimeout(message)
    @JavascriptInterface
    override fun checkNetworkStatus() = deviceHandler.checkNetworkStatus()
    @JavascriptInterface
    override fun checkPermissions() = permissionHandler.checkPermissions()
    @JavascriptInterface
    override fun dismissPopup() = popupHandler.dismissPopup()
    @JavascriptInterface
    override fun fetchTag(tag: String) = sessionHandler.fetchTag(tag)
    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
    override fun getContacts() = contactsHandler.getContacts()

    @JavascriptInterface
    @Throws(IllegalAccessException::class, JSONException::class)
    override fun getDeviceInfo() = deviceHandler.getDeviceInfo()

    @JavascriptInterface
    override fun getLocation() = locationHandler.getLocation()

    @JavascriptInterface
    override fun getOneContact() = contactsHandler.getOneContact()

    @JavascriptInterface
    override fun printPhoto(imageData: String, imageName: String?, imageType: String?) =
        shareHandler.printPhoto(imageData, imageName, imageType)

    @JavascriptInterface
    override fun scanQRCode() = qrHandler.scanQRCode()

    @JavascriptInterface
    override fun selectFromPhotos(widthHint: Int, heightHint: Int) =
        cameraHandler.selectFromPhotos(widthHint, heightHint)

    @JavascriptInterface
    override fun selectQRCodeFromPhotos() = qrHandler.selectQRCodeFromPhotos()

    @JavascriptInterface
    override fun sharePhoto(base64Image: String, fileName: String?, mimeType: String?) =
        shareHandler.sharePhoto(base64Image, fileName, mimeType)

    @JavascriptInterface
    override fun shareText(title: String, text: String?) =
        shareHandler.shareText(title, text)

    @JavascriptInterface
    override fun takePhoto(widthHint: Int, heightHint: Int) =
        cameraHandler.takePhoto(widthHint, heightHint)
}
