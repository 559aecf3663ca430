package app.bridge

/** JS call that closes the bridge popup. */
interface PopupInterface {
    fun dismissPopup()
}
