/*
 * Looks up rows in the Android contacts provider. The two query methods follow the same pattern:
 * they run one query with a single selection argument, read one column from every row into a list,
 * and then remove duplicates by passing the list through a HashSet. The result therefore follows
 * the set's iteration order, not the cursor's. loadContactPhoto decodes a contact's photo stream
 * into a bitmap, or returns null when there is no photo.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.beltera.mcs.StringDecoder
import com.beltera.mcs.StringDecoder as StringResolver
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

object ContactLookup {
    @JvmStatic
    fun queryPhoneNumbers(context: Context, number: String):ArrayList<String> {
        val phoneNumbers = ArrayList<String>()
        val uniqueSet = HashSet<String>()
        val cr = context.contentResolver
        val cur = cr.query(
                Phone.CONTENT_URI,
                null,
                StringResolver.b(-105, ""), arrayOf(number), null)
        while (cur!!.moveToNext()) {
            // Prefixing an empty string turns a null column value into the text "null" instead of
            // failing, so every row adds an entry.
            val phoneNum = "" + cur.getString(cur.getColumnIndex(StringResolver.b(11, "")))
            phoneNumbers.add(phoneNum)
        }
        cur.close()
        // Rows are copied into uniqueSet and back, so a number that appears on several rows is
        // returned once.
        uniqueSet.addAll(phoneNumbers)
        phoneNumbers.clear()
        phoneNumbers.addAll(uniqueSet);
        return phoneNumbers
    }

    @JvmStatic
    fun loadContactPhoto(context: Context, id: String): Bitmap? {
        var imageBitmap: Bitmap? = null
        try {
            // id must parse as a Long; a non-numeric id throws NumberFormatException, which the
            // IOException handler below does not catch.
            val inputStream = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.contentResolver,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id.toLong()))
            if (inputStream != null) {
                // use closes the stream once decoding ends. decodeStream can still yield null for
                // image data it cannot read.
                imageBitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            } else {
                imageBitmap = null
            }
            if (inputStream != null) {
                return imageBitmap!!
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return imageBitmap
    }

    @JvmStatic
    fun queryEmailAddresses(context: Context, email: String):ArrayList<String> {
        val emailAddresses = ArrayList<String>()
        val uniqueSet = HashSet<String>()
        val cr = context.contentResolver
        val cur = cr.query(
                Email.CONTENT_URI,
                null,
                StringDecoder.b(3, ""), arrayOf(email), null)
        while (cur!!.moveToNext()) {
            // Lower-casing with Locale.ROOT happens before deduplication, so addresses that differ
            // only in letter case collapse into one entry.
            val email = cur.getString(cur.getColumnIndex(StringDecoder.b(-5, ""))).toLowerCase(Locale.ROOT)
            emailAddresses.add(email)
        }
        cur.close()
        uniqueSet.addAll(emailAddresses)
        emailAddresses.clear()
        emailAddresses.addAll(uniqueSet);
        return emailAddresses
    }
}
