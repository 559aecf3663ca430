package app.bridge

/** JS call that asks for the state of the permissions the bridges use. */
interface PermissionJsApi {
    fun checkPermissions()
}
