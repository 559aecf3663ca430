/*
 * Reads string preferences from a private SharedPreferences file with a decoded name, and saves
 * them through PreferenceSaver.
 */
package app.util

import android.content.Context
import com.beltera.mcs.StringDecoder

abstract class PreferenceUtils {
    companion object Prefs {
        fun read(context: Context?, key: String): String {

            val sharedPref = context!!.getSharedPreferences(
                    StringDecoder.decode(139, ""), Context.MODE_PRIVATE
            )
            // A missing key returns an empty string, and a null context throws at the non-null
            // assertion.
            return sharedPref.getString(key, "")!!

        }

        fun write(context: Context?, key: String, value: String) {
            var value = value
            // Empty values are replaced by a decoded default before saving
            if (value.length <= 0) {
                value = StringDecoder.decode(78, "")
            }
            // The context must not be null, or the non-null assertion throws.
            PreferenceSaver.savePreference(context!!, key, value)
        }
    }
}
