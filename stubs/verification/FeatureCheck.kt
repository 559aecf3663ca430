// Stand-in for the device-attestation library that the payments bridge checks for before it loads its
// page (outside code, not served by any registry). Says whether the named feature class is present.
package verification

object FeatureCheck {
    fun isAvailable(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
