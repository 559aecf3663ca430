/*
 * Shows one contact, found through the intent's data URI, with its phone numbers and email
 * addresses in a list, and returns the entry the user picks. onCreate reads the contact's id and
 * name, shows its photo or a letter avatar, and fills the list, putting a leading mark on each
 * phone number. onAction, the adapter's action callback, uses that mark to tell a number from an
 * email address. It puts the entry and the name into a JSON object and finishes with that JSON as
 * a string extra of the result.
 */
package com.pridalia.dps.mobile.sdk.activity

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.contacts.ContactAdapter
import app.util.ContactLookup
import app.util.LetterAvatar
import com.beltera.mcs.StringDecoder
import com.pridalia.dps.mobile.sdk.R
import org.json.JSONObject

/**
 * Shows the contact picked for the page (its intent data) with its phone numbers and email addresses;
 * the entry the user taps is returned, with the name, as a JSON contact.
 */
class ContactDetailActivity : AppCompatActivity(), ContactAdapter.ActionListener {

    /**
     * Read in onCreate and reused by onAction to name the returned contact.
     */
    private var contactName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_detail)

        var contactId = ""
        // With no data URI or no matching row, the id and name stay empty, so the name shows blank
        // and the list gets no entries.
        intent.data?.let { uri ->
            contentResolver.query(
                uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null
            )?.use {
                if (it.moveToFirst()) {
                    contactId = it.getString(0)
                    // A null display name becomes an empty name.
                    contactName = it.getString(1) ?: ""
                }
            }
        }
        findViewById<TextView>(R.id.tv_contact_name)!!.text = contactName
        // Falls back to a letter avatar made from the name's first character when there is no id
        // or no photo, with 48f passed as its size.
        val photo = (if (contactId.isNotEmpty()) ContactLookup.loadContactPhoto(this, contactId) else null)
            ?: LetterAvatar.createLetterBitmap(48f, contactName.take(1))
        findViewById<ImageView>(R.id.img_contact_avatar)!!.setImageDrawable(LetterAvatar.createRoundedDrawable(resources, photo))

        // phone entries carry a leading mark that the adapter drops when it shows them
        val entries = ArrayList<String>()
        if (contactId.isNotEmpty()) {
            // Each number gets PHONE_MARK in front. Email addresses follow all the numbers,
            // unmarked.
            ContactLookup.queryPhoneNumbers(this, contactId).forEach { entries.add(PHONE_MARK + it) }
            entries.addAll(ContactLookup.queryEmailAddresses(this, contactId))
        }
        findViewById<ListView>(R.id.list_contact_details)!!.adapter = ContactAdapter(this, entries, this)
    }

    override fun onAction(text: String) {
        val contact = JSONObject().put(StringDecoder.decode(142, ""), contactName)
        if (text.startsWith(PHONE_MARK)) {
            // drop(1) removes the one-character mark and gives back the number as it was queried.
            contact.put(StringDecoder.decode(713, ""), text.drop(1))
        } else {
            // An entry without the mark is taken as an email address.
            contact.put(StringDecoder.decode(-64, ""), text)
        }
        // The contact goes back as JSON text, so the caller has to parse it from the string extra.
        setResult(RESULT_OK, Intent().putExtra(StringDecoder.decode(825, ""), contact.toString()))
        finish()
    }

    companion object {
        private const val PHONE_MARK = "\u260E"
    }
}
