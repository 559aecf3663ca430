/*
 * Keeps one shared instance that resolves a fixed-name file when it is first created and reports
 * that file's path. The file normally sits in the app's private files directory. If that lookup
 * throws, it falls back to a path built by OnDotAppUtils and creates the file there when it is
 * missing.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Log;

import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.io.IOException;

public class FileHelper {

    private static final String TAG = "ua";
    private static FileHelper instance;
    private Context context;
    private File file;

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static FileHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new FileHelper(context);
        }
        return instance;
    }

    public void setStatus(final String str) {
    }

    public String getPath() {
        // The path is an empty string when resolveFile returned null.
        return (this.file == null) ? "" : this.file.getPath();
    }

    private FileHelper(final Context context) {
        super();
        this.context = context;
        this.file = this.resolveFile(context, StringDecoder2.decodeString(5, "jhcg}Ugcj}!dif"));
    }

    private File resolveFile(final Context context, final String str) {
        try {
            return new File(context.getFilesDir(), str);
        } catch (Exception x) {
            // Fall back to a path built by the app utilities
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder2.decodeString(3, "p`fgul&"));
            sb.append(str);
            final File file = OnDotAppUtils.getFile(sb.toString());
            if (!file.exists()) {
                try {
                    if (!file.createNewFile()) {
                        // Null is returned only when createNewFile reports that nothing was
                        // created.
                        return null;
                    }
                } catch (IOException ex) {
                    Log.e(TAG, new StringBuilder()
                            .append(StringDecoder2.decodeString(3, "F|fcw|`ee,d`/wtf_{rP~t|:~&="))
                            .append(ex.getMessage())
                            .toString());
                }
            }
            // After an IOException the error is logged, and the not-yet-created file is still
            // returned.
            return file;
        }
    }
}
