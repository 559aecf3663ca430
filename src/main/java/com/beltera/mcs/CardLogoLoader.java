package com.beltera.mcs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beltera.mcs.dcs.cardissuance.views.utils.DcsImageUtils$IOException;

import java.io.File;

public class CardLogoLoader {
    /**
     * Loads the cached bank logo for the configured key and shows it in the given view.
     *
     * @param imageView - The ImageView to place the bank logo into.
     */
    public static void loadBankLogo(final Context context, ImageView imageView) {

        // The default group id is the fallback used when no prefixed setting is stored under the
        // logo setting name.
        String bankLogoKey = context.getString(R.string.app_default_group_id);
        bankLogoKey = AppSettings.getInstance().getStringWithPrefix(context, context.getString(R.string.app_cards_cardBankLogo_value), bankLogoKey);

        final Bitmap cardBankLogo = CardLogoLoader.decodeLogo(context, bankLogoKey);
        // When the view is null or no logo could be read or decoded, nothing is set and the view
        // keeps its current image.
        if (imageView != null && cardBankLogo != null) {
            imageView.setImageBitmap(cardBankLogo);
        }
    }

    /**
     * Reads the cached logo file for the given key and decodes it, scaled to the card width.
     *
     * @param data - The logo key; the cache file is named after its hash code.
     */
    private static Bitmap decodeLogo(Context context, String data) {
        // A null or empty key returns null before any file access.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        byte[] bitmap = null;
        // Logos are cached in a subfolder of the app files directory, named after the app name
        // string.
        File cacheDir = new File(context.getFilesDir(), context.getResources().getString(R.string.app_appName_value));
        File cacheFile = buildCacheFile(cacheDir, data);
        try {
            // Any read failure is only logged, then handled like a missing file by returning null
            // below.
            bitmap = FileUtils.readFileBytes(cacheFile);
        } catch (Exception ex) {
            new AppLogger().logDebug(StringDecoder2.decodeString(165, "bcsJ{kehd`hY|stqf"), ex.getMessage());
        }

        if (bitmap == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);
        // Card width is passed as both target width and height, so the logo is scaled against a
        // square bound.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
                context.getResources().getDimension(R.dimen.card_width),
                context.getResources().getDimension(R.dimen.card_width));
        // This must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length, options);
    }

    private static File buildCacheFile(final File cacheDir, String text) {
        if (cacheDir != null && text != null) {
            try {
                // The file name is the decimal hash code of the key, e.g. key "a" gives file "97".
                // Keys with equal hash codes share one file, and negative hashes give names like
                // "-5".
                return new File(cacheDir, String.valueOf(text.hashCode()));
            } catch (DcsImageUtils$IOException e) {
                return null;
            }
        }
        return null;
    }
}
