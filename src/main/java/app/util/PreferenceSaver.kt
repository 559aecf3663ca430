/*
 * Writes one string under the given key into an app-private shared-preferences file, replacing any
 * earlier value.
 */
package app.util

import android.content.Context
import com.beltera.mcs.StringDecoder

object PreferenceSaver {
    @JvmStatic
    fun savePreference(context: Context, key: String, value: String) {
        val prefs = context.getSharedPreferences(StringDecoder.b(113, ""), Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.apply()
        editor.commit()
    }
}
