/*
 * Process-wide JSON settings holder; call setSettings before getPackage, or the unset lateinit
 * field throws.
 */
package app.settings

import org.json.JSONObject

object PackageSettings {
    private lateinit var settings: JSONObject

    fun getPackage(): String {
        return settings.getString("package")
    }

    fun setSettings(jsonObject: JSONObject) {
        settings = jsonObject
    }
}
