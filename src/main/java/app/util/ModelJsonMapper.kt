/*
 * Turns a DeviceInfo into a JSONObject by reflecting over every field declared on that class,
 * storing each value's toString text under the field name.
 */
package app.util

import com.beltera.mcs.StringDecoder
import app.model.DeviceInfo
import org.json.JSONException
import org.json.JSONObject

object ModelJsonMapper {
    @JvmStatic
    @Throws(IllegalAccessException::class, JSONException::class)
    fun toJson(m: DeviceInfo): JSONObject {
        val json = JSONObject()

        val fields = DeviceInfo::class.java.declaredFields
        for (field in fields) {
            // Needed so that private fields can be read without an IllegalAccessException.
            field.isAccessible = true
            val key = field.name
            val value = field.get(m)
            val valueStr = value.toString()
            // Fields whose text equals the decoded marker are left out of the JSON.
            if (valueStr != StringDecoder.decode(108, "")) {
                json.put(key, valueStr)
            }
        }

        return json
    }
}
