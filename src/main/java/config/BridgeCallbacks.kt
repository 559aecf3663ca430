package config

/** What the bridge view needs from the request that opens it: the page, its colours and the permission prompts. */
interface BridgeCallbacks {
    /** Address of the page. */
    fun url(): String
    fun title(): String
    fun backgroundColor(): String
    fun progressColor(): String
    /** Prompt texts shown before a permission request, by prompt key (each a map of title and message). */
    fun permissionDialogs(): Map<String, Any>
    /** Settings of the request, the prompts included. */
    fun settingsMap(): Map<String, Any>
    /** Every value of the request by name. */
    fun asMap(): Map<String, Any>
}
