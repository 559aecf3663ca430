package com.beltera.mcs;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The answers that link pages asked for through the JavaScript bridge, kept by the key the page gave
 * them, so that a link can hand an answer to its page again. One file per answer in the app's files.
 */
public class LinkDataStore {

    private static final String FOLDER = "link_messages";

    /** Keeps the answer under its key, replacing an earlier one. */
    public static void saveMessage(String id, String message) throws IOException {
        File folder = folder(MCSApplicationInstance.getAppContext());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        try (OutputStream out = new FileOutputStream(file(folder, id))) {
            out.write(message.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * @return the answer kept under the key, or null when there is none
     */
    public static String getMessageById(String id) {
        File message = file(folder(MCSApplicationInstance.getAppContext()), id);
        if (!message.isFile()) {
            return null;
        }
        byte[] content = new byte[(int) message.length()];
        try (InputStream in = new FileInputStream(message)) {
            int read = 0;
            while (read < content.length) {
                int count = in.read(content, read, content.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(content, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static File folder(Context context) {
        return new File(context.getFilesDir(), FOLDER);
    }

    private static File file(File folder, String id) {
        String name = Base64.encodeToString(String.valueOf(id).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new File(folder, name);
    }
}
