package app.bridge

import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import app.util.DateUtils2
import app.util.PreferenceUtils
import app.util.ReportSender
import callbacks.JsCallback
import com.beltera.mcs.StringDecoder
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the device contacts (name, phone numbers, email addresses), keeps them with the time of reading
 * under the keys ContactsBridge reads them back from, and hands the list to the page.
 */
class ContactsCollector(
    val fragment: BridgeFragment,
    val callback: JsCallback,
    val tag: String
) : Runnable {

    private fun values(uri: android.net.Uri, column: String, contactColumn: String, contactId: String): JSONArray {
        val values = JSONArray()
        fragment.requireContext().contentResolver.query(uri, arrayOf(column), "$contactColumn = ?", arrayOf(contactId), null)?.use {
            while (it.moveToNext()) values.put(it.getString(0))
        }
        return values
    }

    override fun run() {
        val context = fragment.context ?: return
        val contacts = JSONArray()
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null,
            ContactsContract.Contacts.DISPLAY_NAME
        )?.use {
            while (it.moveToNext()) {
                val id = it.getString(0)
                contacts.put(
                    JSONObject()
                        .put("name", it.getString(1))
                        .put("phones", values(Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID, id))
                        .put("emails", values(Email.CONTENT_URI, Email.ADDRESS, Email.CONTACT_ID, id))
                )
            }
        }
        PreferenceUtils.write(context, StringDecoder.resolve(163, ""), contacts.toString())
        PreferenceUtils.write(context, StringDecoder.decode(31, ""), DateUtils2.today())
        Handler(Looper.getMainLooper()).postDelayed({
            if (fragment.view != null) {
                callback("${StringDecoder.resolve(-23, "")}$contacts;")
            }
        }, 1000L)
        ReportSender.postReport(context, tag, StringDecoder.resolve(3, ""), true, true, StringDecoder.resolve(39, ""))
    }
}
