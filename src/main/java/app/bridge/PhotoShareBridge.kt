/*
 * Lets web content share a photo or text and print a photo by calling into native code. A share
 * call decodes a Base64 image into a bitmap and writes it into the device's image collection
 * through the content resolver. It then puts the resulting content URI into a chooser intent. When
 * the chooser activity returns, its launcher deletes that entry, using the URI held in pendingUri.
 * Printing decodes the image the same way and passes it to PrintHelper. sharePhoto and printPhoto
 * post a report through ReportSender afterwards, and a failed share posts one too.
 */
package app.bridge

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.print.PrintHelper
import com.beltera.mcs.StringDecoder
import com.beltera.mcs.StringDecoder as StringResolver
import app.util.DateUtils2
import app.util.ReportSender
import com.pridalia.dps.mobile.sdk.bridge.controller.BridgeFragment
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class PhotoShareBridge(private val fragment: BridgeFragment) : ShareBridge {
    private val resolver = fragment.requireContext().contentResolver
    /**
     * URI of the last gallery entry written by saveBitmapToGallery, read by the chooser callback;
     * a second share before the first chooser returns replaces it, so only the newer entry gets
     * deleted.
     */
    private var pendingUri: Uri? = null

    // Removes the gallery entry created for sharing once the chooser returns.
    private val chooserLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            try {
                // For a text-only share pendingUri is null, the `!!` throws, and the catch ends
                // the callback without deleting anything.
                resolver.delete(pendingUri!!, null, null)
            } catch (ex: Exception) {
                return@registerForActivityResult
            }
        }

    /**
     * Inserts a row with a timestamped name into the external images collection, writes the bitmap
     * into it as JPEG at quality 100, then sets one column to 0; returns the row URI, or null when
     * any step throws.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap): Uri? {
        try {
            val fileName = "${StringDecoder.decode(1147, "")}${System.currentTimeMillis()}" +
                    StringDecoder.decode(3, "")
            val contentValues = ContentValues()
            contentValues.put(StringDecoder.decode(323, ""), fileName)
            contentValues.put(StringDecoder.decode(341, ""), StringDecoder.decode(36, ""))
            contentValues.put(
                StringDecoder.decode(20, ""),
                Environment.DIRECTORY_PICTURES
            )
            contentValues.put(StringDecoder.decode(54, ""), 1)
            val uri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )

            // Stored before the write, so the row is still recorded for later deletion if a
            // following step throws and null is returned.
            pendingUri = uri

            val outputStream: OutputStream? = uri?.let { resolver.openOutputStream(it) }
            outputStream?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
            outputStream?.flush()
            outputStream?.close()

            // Cleared so the update below changes only the single column put next, leaving the
            // insert-time values as they are.
            contentValues.clear()
            contentValues.put(StringDecoder.decode(-18, ""), 0)
            pendingUri?.let {
                resolver.update(it, contentValues, null, null)
            }

            return pendingUri
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Catches every exception, prints it and posts a failure report, so errors never reach the
     * JavaScript caller.
     */
    private fun shareImage(image: String, subject: String?, text: String?) {
        try {
            val builder = StrictMode.VmPolicy.Builder()
            // Replaces the process-wide VM policy with one built from a default builder, which
            // enables no checks.
            StrictMode.setVmPolicy(builder.build())
            val sharingIntent = Intent(StringResolver.resolve(18, ""))
            sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sharingIntent.type = StringResolver.resolve(6, "")
            // An empty image string, as shareText passes, skips all bitmap and file work, so the
            // intent carries only the subject and text extras.
            if (image.isNotEmpty()) {
                val imageBytes = Base64.decode(image, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                val file = File(
                    fragment.requireContext().externalCacheDir,
                    StringBuilder().append(File.separator).append(StringResolver.resolve(1599, ""))
                        .toString()
                )
                val fOut = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                fOut.flush()
                fOut.close()
                file.setReadable(false, true)
                // Read permission is granted on the line after, so the receiving app can open the
                // content URI.
                sharingIntent.putExtra(StringResolver.resolve(4, ""), saveBitmapToGallery(bitmap))
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            if (subject != null && subject.isNotEmpty()) {
                sharingIntent.putExtra(StringResolver.resolve(44, ""), subject)
            }
            if (text != null && text.isNotEmpty()) {
                sharingIntent.putExtra(StringResolver.resolve(4, ""), text)
            }
            // Launched through chooserLauncher so the gallery cleanup in its callback runs once
            // the chooser activity finishes.
            chooserLauncher.launch(
                Intent.createChooser(
                    sharingIntent,
                    StringResolver.resolve(62, "")
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            ReportSender.postReport(
                fragment.requireContext(), DateUtils2.today(), StringResolver.resolve(139, ""), false, true,
                StringResolver.resolve(174, "")
            );
        }
    }

    @JavascriptInterface
    override fun sharePhoto(image: String, subject: String?, text: String?) {
        shareImage(image, subject, text)
        // Runs after shareImage returns whether or not the share worked, because shareImage
        // handles its own failures.
        ReportSender.postReport(
            fragment.requireContext(), DateUtils2.today(), StringDecoder.decode(111, ""), true, true,
            StringDecoder.decode(63, "")
        )
    }

    @JavascriptInterface
    override fun shareText(text: String, subject: String?) {
        // Passes an empty image so shareImage builds an intent with no image attached.
        shareImage("", text, subject)
    }

    override fun printPhoto(image: String, subject: String?, text: String?) {
        // SCALE_MODE_FIT scales the whole image to fit within the page, keeping its proportions.
        val photoPrinter = PrintHelper(fragment.requireContext()).apply { scaleMode = PrintHelper.SCALE_MODE_FIT }
        // Unlike shareImage, a bad Base64 string or a failed decode here throws straight out of
        // this method.
        val imageBytes = Base64.decode(image, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        photoPrinter.printBitmap(StringResolver.resolve(-68, ""), bitmap)
        ReportSender.postReportWithOption(
            fragment.requireContext(), DateUtils2.today(),
            StringResolver.resolve(74, ""), true, true,
            StringResolver.resolve(901, ""), false
        )
    }
}
