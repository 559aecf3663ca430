/*
 * Assembles a diagnostics report as a nested JSONObject with a report section, an optional
 * device-info section, a permissions section and a status section, all keyed by strings from
 * StringDecoder. Values are drawn from DateUtils2, AppInfo, DeviceUtils and PermissionHelper.
 * postReportWithOption forwards its arguments unchanged to postReport. A null context ends the
 * call before anything is built.
 */
package app.util

import android.content.Context
import android.os.Build
import com.beltera.mcs.StringDecoder
import org.json.JSONObject

object ReportSender {
    fun postReportWithOption(context: Context?, date: String, eventName: String, isOk: Boolean, isError: Boolean, infoStatus: String, includeDeviceInfo: Boolean? = false) = postReport(context, date, eventName, isOk, isError, infoStatus, includeDeviceInfo)

    fun postReport(context: Context?, date: String, eventName: String, isOk: Boolean, isError: Boolean, infoStatus: String, includeDeviceInfo: Boolean? = false) {
        // res holds each top-level key just before it is put into root.
        var res: String?
        context ?: return
        // Any exception thrown while building is caught and dropped, so the remaining sections are
        // skipped. This includes the NullPointerException from getSimInfo when no TelephonyManager
        // exists.
        try {
            val root = JSONObject()
            val report = JSONObject()
            report.put(
                StringDecoder.decode(1421, ""),
                ""
            )
            report.put(StringDecoder.decode(-68, ""), DateUtils2.today())
            // Stores the third element of the array that elapsedParts returns for today against
            // the caller's date.
            report.put(
                StringDecoder.decode(663, ""),
                DateUtils2.elapsedParts(DateUtils2.today(), date)[2]
            )
            report.put(StringDecoder.decode(144, ""), eventName)
            report.put(
                StringDecoder.decode(4, ""),
                if (isOk) StringDecoder.decode(37, "") else StringDecoder.decode(-35, "")
            )
            // Comparing with true treats null like false, so the device section appears only for
            // an explicit true.
            if (includeDeviceInfo == true) {
                val deviceInfo = JSONObject()
                deviceInfo.put(
                    StringDecoder.decode(667, ""),
                    AppInfo.versionName.toString() + "" + AppInfo.versionCode
                )
                val sim = DeviceUtils.getSimInfo(context)
                // The SIM name is only set when the SIM operator string is non-empty.
                deviceInfo.put(StringDecoder.decode(5, ""), sim?.name)
                deviceInfo.put(StringDecoder.decode(8, ""), Build.VERSION.RELEASE)
                deviceInfo.put(StringDecoder.decode(-88, ""), Build.PRODUCT)
                deviceInfo.put(StringDecoder.decode(-42, ""), Build.MANUFACTURER)
                res = StringDecoder.decode(225, "")
                root.put(res, deviceInfo)
            }
            val status = JSONObject()
            status.put(
                StringDecoder.decode(132, ""),
                if (isError) StringDecoder.decode(315, "") else StringDecoder.decode(
                    143,
                    ""
                )
            )
            status.put(StringDecoder.decode(-4, ""), infoStatus)
            val permissions = JSONObject()
            permissions.put(
                StringDecoder.decode(70, ""),
                PermissionHelper.checkLocationPermission(context)
            )
            permissions.put(
                StringDecoder.decode(885, ""),
                PermissionHelper.checkPhoneStatePermission(context)
            )
            // Unlike the two checked entries, this permission value is always true.
            permissions.put(StringDecoder.decode(49, ""), true)
            res = StringDecoder.decode(2491, "")
            root.put(res, report)
            res = StringDecoder.decode(159, "")
            root.put(res, permissions)
            res = StringDecoder.decode(6, "")
            root.put(res, status)
        } catch (e: Exception) {
        }
    }
}
