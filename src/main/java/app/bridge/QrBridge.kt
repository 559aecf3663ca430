package app.bridge

/** JS calls that read a QR code from the camera or from a picked photo. */
interface QrBridge {
    fun scanQRCode()
    fun selectQRCodeFromPhotos()
}
