package app.model

/** Device facts handed to the page (each set field becomes a JSON member, see ModelJsonMapper). */
class DeviceInfo {
    var name: String? = null
    var release: String? = null
    var mcc: String? = null
    var mnc: String? = null
    var product: String? = null
    var screenSize: String? = null
}
