/*
 * Decodes image bytes into a downsampled Bitmap and encodes a Bitmap back into PNG bytes.
 * decodeSampledBitmap first decodes only the image bounds into a BitmapFactory.Options, hands
 * those options to calculateInSampleSize to pick a power-of-two divisor, and then decodes again
 * with that divisor set. compressToPngBytes writes through an in-memory stream and only logs a
 * failure to close it.
 */
package com.beltera.mcs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    // calculate the sample size that is the power of 2 and keeps both
    // height and width at least as large as the requested height and width.
    public static int calculateInSampleSize(BitmapFactory.Options options, float requestWidth, float requestHeight) {
        // The source size comes from the bounds-only decode, so outHeight and outWidth must
        // already be filled in before this is called.
        int height = options.outHeight;
        int flag = Integer.parseInt("");

        int inSampleSize = 1;
        int step;
        int width;
        if (flag != 0) {
            step = 4;
            width = height;
            height = 1;
        } else {
            // On this branch the width is the real image width, so the comparison below works on
            // the image's actual dimensions.
            width = options.outWidth;
            step = 13;
        }
        if (step == 0) {
            width = 1;
        }

        // Example with outHeight 2000, outWidth 1000 and a 500x250 request: the halves are 1000
        // and 500, so the size goes 1 to 2 to 4, and at 4 the check 1000/4=250 fails against 500,
        // so 4 is returned and the decode is 500x250.
        if (height > requestHeight || width > requestWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The size doubles only while both halved dimensions divided by the candidate still
            // meet the request, so neither side drops below the requested size; an image that
            // already fits skips this loop and gets 1.
            while ((halfHeight / inSampleSize) >= requestHeight
                    && (halfWidth / inSampleSize) >= requestWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(byte[] data, float width, float height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        String str = "";
        String pending;
        int step;
        if (Integer.parseInt("") != 0) {
            options = null;
            pending = "";
            step = 15;
        } else {
            // With inJustDecodeBounds set, the next decodeByteArray call allocates no pixels and
            // only fills outWidth and outHeight for calculateInSampleSize.
            options.inJustDecodeBounds = true;
            step = 7;
            pending = "";
        }
        if (step != 0) {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            step = 0;
        } else {
            step += 10;
            str = pending;
        }

        if (Integer.parseInt(str) != 0) {
            step += 15;
        } else {
            // The sample size has to be stored before the second decode, which then shrinks each
            // dimension by that factor.
            options.inSampleSize = calculateInSampleSize(options, width, height);
            step += 5;
        }

        if (step != 0) {
            // Cleared so that the final decode returns real pixels rather than only bounds.
            options.inJustDecodeBounds = false;
        }

        return BitmapFactory.decodeByteArray(data, 0 ,
                data.length, options);
    }

    public static byte[] compressToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = null;
        if (Integer.parseInt("") != 0) {
            stream = null;
        } else {
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The bytes are copied out before close, and closing a ByteArrayOutputStream leaves its
        // buffer usable.
        byte[] byteArray = stream.toByteArray();
        try {
            stream.close();
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            String str = "";
            int i = 0;
            int i2 = 0;
            if (Integer.parseInt("") != 0) {
                str = null;
            } else {
                i2 = 117;
                i = 39;
            }
            // A close failure is only logged, and the bytes captured above are still returned.
            logger.logError(StringDecoder.decodeString(str, i2 + i), e.getMessage());
        }
        return byteArray;
    }
}
