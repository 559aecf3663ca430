/*
 * Reads an entire file into a byte array, returning null when the file is absent or cannot be
 * read.
 */
package com.beltera.mcs;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {


    public static byte[] readFileBytes(File f) {
        if(f == null || !f.exists()) {
            return null;
        }

        int size = (int) f.length();
        byte bytes[] = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f))) {
            // readFully must fill the whole array sized from the file length. A shorter read
            // throws EOFException and yields null; an empty file gives a zero-length array.
            new DataInputStream(buf).readFully(bytes);
        } catch (IOException e) {
            return null;
        }

        return bytes;
    }
}
