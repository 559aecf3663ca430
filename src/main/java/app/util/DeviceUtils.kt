/*
 * Gathers device facts into DeviceInfo and ScreenSize objects: the Android code name and release,
 * SIM operator details, manufacturer and product with screen size, and the connected Wi-Fi SSID.
 * No state is kept, so each call reads Build constants or system services fresh. getDeviceInfo
 * builds on getScreenSize. Methods taking a nullable Context return null for a null one.
 */
package app.util

import android.content.Context
import android.location.LocationManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.beltera.mcs.StringDecoder
import app.model.DeviceInfo
import app.model.ScreenSize
import com.beltera.mcs.StringDecoder as StringResolver

object DeviceUtils {
    @Throws(IllegalAccessException::class)
    fun getBuildInfo(): DeviceInfo {
        val deviceInfo = DeviceInfo()
        val fields = Build.VERSION_CODES::class.java.fields
        // The VERSION_CODES constant whose value equals the running SDK level supplies the code name
        val codeName = fields.filter { it.getInt(Build.VERSION_CODES::class.java) == Build.VERSION.SDK_INT }
        // If several constants share the SDK value, the last one in reflection order ends up in
        // name; if none match, name is never assigned.
        for (field in codeName) {
            deviceInfo.name = field.name
        }
        deviceInfo.release = Build.VERSION.RELEASE
        return deviceInfo
    }

    fun getSimInfo(context: Context?): DeviceInfo? {
        context ?: return null
        val deviceInfo = DeviceInfo()
        val telephony =
            ContextCompat.getSystemService(
                context,
                TelephonyManager::class.java
            )!!
        // The operator string is MCC then MNC, so "310260" gives mcc "310" and mnc "260"; when it
        // is empty, none of these fields are set.
        val simOperator = telephony.simOperator
        if (!TextUtils.isEmpty(simOperator)) {
            deviceInfo.name = telephony.simOperatorName
            deviceInfo.mcc = simOperator?.substring(0, 3)
            deviceInfo.mnc = simOperator?.substring(3)
        }
        return deviceInfo
    }

    fun getDeviceInfo(context: Context?): DeviceInfo? {
        context ?: return null
        val deviceInfo = DeviceInfo()
        deviceInfo.name = Build.MANUFACTURER
        deviceInfo.product = Build.PRODUCT
        // Width and height come from two separate getScreenSize calls, width first.
        deviceInfo.screenSize =
            "${getScreenSize(context).width}" + "" + getScreenSize(context).height
        return deviceInfo
    }

    fun getWifiSsid(context: Context?): String? {
        context ?: return null
        // Any result other than 0 (PERMISSION_GRANTED) means the permission is missing, so an
        // empty string is returned rather than null.
        if (ContextCompat.checkSelfPermission(
                context,
                StringResolver.decode(-31, "")
            ) != 0
        ) {
            return ""
        }
        val locationManager = context
            .getSystemService(StringDecoder.decode(2013, "")) as LocationManager
        // The early return needs both providers disabled; either one enabled lets the lookup
        // continue.
        if (!locationManager.isProviderEnabled(StringDecoder.decode(5, "")) &&
            !locationManager.isProviderEnabled(StringDecoder.decode(65, ""))
        ) {
            return ""
        }
        val manager = context
            .getSystemService(StringDecoder.decode(-9, "")) as WifiManager
        val wifiInfo: WifiInfo = manager.connectionInfo
        // Only a completed supplicant state counts as connected; any other state yields an empty
        // string.
        return if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
            val ssid = wifiInfo.ssid
            ssid.replace("", "")
        } else {
            ""
        }
    }

    fun getScreenSize(context: Context): ScreenSize {
        val screenSize = ScreenSize()
        val density: Float
        // API 30 and newer use the context's own display with getRealMetrics; older versions use
        // the WindowManager default display with getMetrics, whose size may exclude system bars.
        if (Build.VERSION.SDK_INT >= 30) {
            val display = context.display!!
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            density = context.resources.displayMetrics.density
            // Dividing by density converts pixels to density-independent units, so 1080 px at
            // density 2.75 gives about 392.7.
            screenSize.height = metrics.heightPixels / density
            screenSize.width = metrics.widthPixels / density
        } else {
            val display: Display = (context
                .getSystemService(StringDecoder.decode(3, "")) as WindowManager).defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            density = context.resources.displayMetrics.density
            screenSize.height = metrics.heightPixels / density
            screenSize.width = metrics.widthPixels / density
        }
        return screenSize
    }
}
