package app.bridge

import com.beltera.mcs.StringDecoder as StringResolver
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.JavascriptInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.pridalia.dps.mobile.sdk.activity.ContactDetailActivity
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import callbacks.JsCallback
import com.beltera.mcs.StringDecoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.util.DateUtils2
import app.util.PermissionHelper
import app.util.PreferenceUtils
import app.util.ReportSender
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * JavaScript bridge that hands the device contacts to the web page.
 */
class ContactsBridge(
    val fragment: BridgeFragment,
    val callback: JsCallback
) : ContactsApi {

    val extras = JSONObject()
    var pendingValue: String = ""

    val contactPickerLauncher           = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { onContactPicked(it) }
    val contactDetailLauncher           = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { onContactDetail(it) }
    val requestPermissionLauncher       = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission())       { isGranted -> onContactPermission(isGranted) }
    val requestCallPermissionLauncher   = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission())       { isGranted -> onContactsPermission(isGranted) }
    val permissionRequestLauncher       = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { onContactSettingsResult() }
    val settingsLauncher                = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult())  { onContactsSettingsResult() }

    private fun onContactPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val uri: Uri? = result.data!!.data
            val detailIntent = Intent(fragment.requireContext(), ContactDetailActivity::class.java)
            detailIntent.data = uri
            contactDetailLauncher.launch(detailIntent)
        } else {
            ReportSender.postReport(
                fragment.requireContext(), pendingValue, StringResolver.resolve(90, ""),
                false, true, StringResolver.resolve(2601, ""), false
            )
        }
    }

    private fun onContactDetail(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val contact = JSONObject(result.data?.getStringExtra(StringDecoder.decode(825, ""))!!)
            if (contact.has(StringDecoder.decode(142, "")) &&
                (contact.has(StringDecoder.decode(713, "")) || contact.has(StringDecoder.decode(-64, "")))
            ) {
                Handler(Looper.getMainLooper()).postDelayed({ sendContactDetail(contact) }, 1000L)
                ReportSender.postReport(
                    fragment.requireContext(), pendingValue, StringDecoder.decode(104, ""),
                    true, true, StringDecoder.decode(931, "")
                )
            } else {
                PermissionHelper.showContactPicker(fragment, message = StringDecoder.decode(159, ""), dialogType = 1)
            }
        } else {
            ReportSender.postReport(
                fragment.requireContext(), pendingValue, StringDecoder.decode(-98, ""),
                false, true, StringDecoder.decode(90, ""), false
            )
        }
        if (result.resultCode == Activity.RESULT_CANCELED) {
            val context: Context = fragment.requireContext()
            // cancelled on the detail screen: show the picker again if the permission is held
            if (ContextCompat.checkSelfPermission(context, StringResolver.resolve(93, "")) == 0) {
                openContactPicker()
            }
        }
    }

    private fun onContactPermission(isGranted: Boolean) {
        if (isGranted) {
            fragment.showMessage(StringDecoder.decode(3, ""))
            openContactPicker()
        } else {
            val status = PreferenceUtils.Prefs.read(fragment.requireContext(), StringDecoder.decode(183, ""))
            if (status.length == 0 || status.equals(StringDecoder.decode(2301, ""), true)) {
                ReportSender.postReport(
                    fragment.requireContext(), pendingValue, StringDecoder.decode(-45, ""),
                    false, false, StringDecoder.decode(4, ""), false
                )
            }
            PermissionHelper.openAppSettings(fragment, 101, permissionRequestLauncher)
        }
    }

    private fun onContactsPermission(isGranted: Boolean) {
        if (isGranted) {
            fragment.showMessage(StringResolver.resolve(37, ""))
            extras.put(StringResolver.resolve(72, ""), StringResolver.resolve(179, ""))
            startContactsLoader()
            PermissionHelper.sendPermissionStatus(fragment, callback)
        } else {
            val status = PreferenceUtils.Prefs.read(fragment.requireContext(), StringResolver.resolve(17, ""))
            if (status.length == 0 || status.equals(StringResolver.resolve(3, ""), true)) {
                val denied = JSONObject()
                denied.put(StringResolver.resolve(35, ""), false)
                denied.put(StringResolver.resolve(-49, ""), StringResolver.resolve(3, ""))
                postResultDelayed(denied)
                PermissionHelper.sendPermissionStatus(fragment, callback)
                ReportSender.postReport(
                    fragment.requireContext(), pendingValue, StringResolver.resolve(2457, ""),
                    false, false, StringResolver.resolve(767, "")
                )
            }
            PermissionHelper.openAppSettings(fragment, 102, settingsLauncher)
        }
    }

    private fun onContactSettingsResult() {
        if (PermissionHelper.isGranted(fragment.requireContext())) {
            openContactPicker()
        } else {
            ReportSender.postReport(
                fragment.requireContext(), pendingValue, StringDecoder.decode(144, ""),
                false, false, StringDecoder.decode(1575, ""), false
            )
        }
    }

    private fun onContactsSettingsResult() {
        if (PermissionHelper.isGranted(fragment.requireContext())) {
            extras.put(StringResolver.resolve(123, ""), StringResolver.resolve(3, ""))
            startContactsLoader()
            PermissionHelper.sendPermissionStatus(fragment, callback)
        } else {
            ReportSender.postReport(
                fragment.requireContext(), pendingValue, StringResolver.resolve(150, ""),
                false, false, StringResolver.resolve(6, ""), false
            )
        }
    }

    private fun invokeCallback(result: String) {
        if (fragment.view != null) {
            try {
                callback.invoke(result)
            } catch (e: Exception) {
                // the page may already be gone
            }
        }
    }

    private fun invokeCallbackWithJson(json: JSONObject) {
        if (fragment.view != null) {
            try {
                callback.invoke("${StringResolver.resolve(102, "")}$json${StringResolver.resolve(11, "")}")
            } catch (e: Exception) {
                // the page may already be gone
            }
        }
    }

    private fun sendContactDetail(contact: JSONObject) {
        if (fragment.view != null) {
            try {
                callback.invoke("${StringDecoder.decode(1377, "")}$contact${StringDecoder.decode(5, "")}")
            } catch (e: Exception) {
                // the page may already be gone
            }
        }
    }

    fun postResultDelayed(extrasOverride: JSONObject) {
        Handler(Looper.getMainLooper()).postDelayed({ invokeCallbackWithJson(extrasOverride) }, 1000L)
    }

    fun startContactsLoader() {
        Thread(ContactsCollector(fragment, callback, pendingValue)).start()
    }

    fun openContactPicker() {
        contactPickerLauncher.launch(Intent(StringResolver.resolve(1363, ""), ContactsContract.Contacts.CONTENT_URI))
    }

    @Throws(JSONException::class)
    fun sendContactList() {
        val stored = PreferenceUtils.Prefs.read(
            fragment.requireContext(), StringResolver.resolve(163, "")
        )
        val resultScript = "${StringResolver.resolve(-23, "")}${JSONArray(stored)};"
        Handler(Looper.getMainLooper()).postDelayed({ invokeCallback(resultScript) }, 1000L)
        postResultDelayed(JSONObject().apply { put(StringResolver.resolve(1539, ""), true) })
        ReportSender.postReport(
            fragment.requireContext(), pendingValue, StringResolver.resolve(3, ""),
            true, true, StringResolver.resolve(39, "")
        )
    }

    @JavascriptInterface
    @Throws(ParseException::class, JSONException::class)
    override fun getContacts() {
        pendingValue = DateUtils2.today()
        val contactsInterval = PreferenceUtils.Prefs.read(fragment.requireContext(), StringDecoder.decode(31, ""))
        if (PermissionHelper.isGranted(fragment.requireContext())) {
            if (contactsInterval.isNotEmpty()) {
                val format: DateFormat = SimpleDateFormat(StringDecoder.decode(273, ""))
                val storedDate = format.parse(contactsInterval)
                val nextAllowed = Calendar.getInstance().apply { time = storedDate!!; add(Calendar.HOUR, 24) }.time
                val elapsed = DateUtils2.elapsedParts(
                    format.format(nextAllowed),
                    DateUtils2.today()
                )
                if (elapsed[0]!! > 0 || elapsed[1]!! > 0) { sendContactList(); return }
            }
            startContactsLoader()
        } else {
            if (fragment.bridgeConfig.permissionDialogs().containsKey(StringDecoder.decode(7, ""))) {
                val permData = fragment.bridgeConfig.permissionDialogs()[StringDecoder.decode(-35, "")] as Map<*, *>?
                PermissionHelper.showContactPicker(
                    fragment,
                    permData!![StringDecoder.decode(225, "")].toString(),
                    permData[StringDecoder.decode(6, "")].toString(),
                    StringDecoder.decode(66, ""),
                    StringDecoder.decode(17, ""),
                    3, launcher = requestCallPermissionLauncher
                )
            } else {
                PermissionHelper.showContactPicker(
                    fragment, "", "",
                    StringDecoder.decode(109, ""),
                    StringDecoder.decode(-112, ""),
                    3, launcher = requestCallPermissionLauncher
                )
            }
        }
    }

    @JavascriptInterface
    override fun getOneContact() {
        pendingValue = DateUtils2.today()
        if (PermissionHelper.isGranted(fragment.requireContext())) {
            openContactPicker()
        } else {
            if (fragment.bridgeConfig.permissionDialogs().containsKey(StringDecoder.decode(28, ""))) {
                val permData = fragment.bridgeConfig.permissionDialogs()[StringDecoder.decode(3, "")] as Map<*, *>?
                PermissionHelper.showContactPicker(
                    fragment,
                    permData!![StringDecoder.decode(1701, "")].toString(),
                    permData[StringDecoder.decode(85, "")].toString(),
                    StringDecoder.decode(3, ""),
                    StringDecoder.decode(-44, ""),
                    3, launcher = requestPermissionLauncher
                )
            } else {
                PermissionHelper.showContactPicker(
                    fragment, "", "",
                    StringDecoder.decode(-40, ""),
                    StringDecoder.decode(-43, ""),
                    3, launcher = requestPermissionLauncher
                )
            }
        }
    }
}
