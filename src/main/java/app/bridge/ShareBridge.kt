package app.bridge

/** JS calls that share or print what the page hands over. */
interface ShareBridge {
    fun printPhoto(image: String, subject: String?, text: String?)
    fun sharePhoto(image: String, subject: String?, text: String?)
    fun shareText(text: String, subject: String?)
}
