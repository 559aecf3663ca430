package app.bridge

/** JS call that asks for the device location. */
interface JsLocationApi {
    fun getLocation()
}
