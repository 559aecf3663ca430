/*
 * Opens the sign-on web view on a payments address and checks three things: the address it loads,
 * the contact picker that the page's import call starts, and the script that hands a chosen
 * contact back to the page. The presenter is built on the same activity, so its script runs in
 * that activity's web view.
 */
package com.q2.pridalia_zelle.webview

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.webkit.WebView
import com.q2.pridalia_zelle.R
import com.q2.pridalia_zelle.js_interfaces.ImportContactsJsInterface
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The payments service in the single-sign-on web view: its page, the contact import and the contact handed back. */
@RunWith(RobolectricTestRunner::class)
class Q2SSOWebViewActivityTest {

    @Test
    fun pageOpensOnTheAndroidRouteAndAPickedContactReachesIt() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = Robolectric.buildActivity(
            Q2SSOWebViewActivity::class.java, Q2SSOWebViewActivity.getIntent(app, "https://payments.example/webview/start")
        ).setup().get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webview))
        // The "/webview/" part of the path is loaded as "/webview_android/", and the rest of the
        // address is unchanged.
        assertEquals("https://payments.example/webview_android/start", webView.lastLoadedUrl)

        (webView.getJavascriptInterface("FTKAndroidInterface") as ImportContactsJsInterface).importContacts()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.type)

        Q2SSOWebViewPresenter(activity).createContactObject("Mary Ann Lee", "mary@example.com")
        val script = webView.lastEvaluatedJavascript
        // The script is handleSelectedContact( followed by a quoted JSON string. JSONTokener reads
        // that quoted literal back into JSON text, which is then parsed. The name is split at its
        // first space, so "Mary Ann Lee" gives first name "Mary" and last name "Ann Lee".
        val contact = JSONObject(JSONTokener(script.removePrefix("handleSelectedContact(").removeSuffix(")")).nextValue() as String)
        assertEquals("Mary", contact.getString("firstName"))
        assertEquals("Ann Lee", contact.getString("lastName"))
        assertEquals("email", contact.getString("tokenType"))
        assertEquals("mary@example.com", contact.getString("tokenValue"))
    }
}
