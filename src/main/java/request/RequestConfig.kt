package request

import config.BridgeCallbacks

/**
 * The request that opens the payments page in the bridge view: the page address handed over by the
 * host (its close URL), the institution, product and session token, and the texts of the permission prompts.
 */
class RequestConfig(
    val closeUrl: String,
    val institutionID: String,
    val product: String,
    val token: String,
    val promptDialogConfig: Map<String, Any>
) : BridgeCallbacks {

    /** Whether the page shows its own header. */
    var enabledHeader: Boolean = false
    var backgroundColor: String = "#FFFFFF"
    var progressColor: String = "#6D1ED4"

    override fun url(): String = closeUrl

    override fun title(): String = product

    override fun backgroundColor(): String = backgroundColor

    override fun progressColor(): String = progressColor

    override fun permissionDialogs(): Map<String, Any> = promptDialogConfig

    override fun settingsMap(): Map<String, Any> = promptDialogConfig

    override fun asMap(): Map<String, Any> = promptDialogConfig + mapOf(
        "closeUrl" to closeUrl,
        "institutionID" to institutionID,
        "product" to product,
        "token" to token,
        "enabledHeader" to enabledHeader
    )
}
