/*
 * Draws a circular avatar bitmap: a partly transparent circle in a random colour, with an optional
 * white letter centred on it. The size is given in dp and scaled by the system display density.
 * createRoundedDrawable wraps any bitmap in a drawable clipped to a circle, for example the result
 * of createLetterBitmap.
 */
package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.DisplayMetrics
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import java.security.SecureRandom

object LetterAvatar {

    @JvmStatic
    fun createLetterBitmap(sizeInDp: Float, letter: String?): Bitmap {

        val random = SecureRandom()
        // Alpha 100 of 255 keeps the fill translucent. Each call picks a new colour, so the same
        // letter gets a different background every time.
        val color = Color.argb(100, random.nextInt(256), random.nextInt(256), random.nextInt(256))
        val textColor = Color.WHITE

        val metrics = Resources.getSystem().displayMetrics
        // Scales against the 160 dpi baseline. For example, 40 dp on a 480 dpi screen gives 40 * 3
        // = 120 px and a radius of 60.
        val px = sizeInDp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        // circle centre and radius are half the bitmap size
        val radius = px / 2
        // convert dp to density pixel
        val size = px.toInt()
        // The pixel size is truncated to an integer. A size below one pixel makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Clearing to fully transparent keeps the corners outside the circle see-through.
        canvas.drawARGB(0, 0, 0, 0)

        val tempPaint = Paint()
        tempPaint.isAntiAlias = true
        tempPaint.color = color
        canvas.drawCircle(radius, radius, radius, tempPaint)

        if (letter != null && letter.isNotEmpty()) {
            val textPaint = Paint()
            textPaint.color = textColor
            textPaint.isAntiAlias = true
            textPaint.textSize = 2 * radius
            val textBounds = Rect()
            textPaint.getTextBounds(letter, 0, letter.length, textBounds)
            // The text size equals the diameter. Subtracting the exact centre of the glyph bounds
            // from the circle centre puts the visible ink, not the baseline, in the middle.
            canvas.drawText(letter, radius - textBounds.exactCenterX(), radius - textBounds.exactCenterY(), textPaint)
        }

        return bitmap
    }

    @JvmStatic
    fun createRoundedDrawable(res: Resources, bitmap: Bitmap): RoundedBitmapDrawable {
        val drawable = RoundedBitmapDrawableFactory.create(res, bitmap)
        drawable.isCircular = true
        return drawable
    }
}
