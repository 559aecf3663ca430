/*
 * Turns a Serializable object into a string of letters and back, so an object graph can be stored
 * as text, for example in SharedPreferences by SupportedFeatureStore. serialize writes the object
 * with Java serialization into a byte array, then encodeBytes turns each byte into two letters;
 * deserialize runs the two steps in reverse. A null input to serialize gives "", and a null or
 * empty input to deserialize gives null. Any exception in either step is rethrown through
 * WrappedIOException.create with the original exception as its cause and its message appended.
 */
package com.beltera.mcs.utils;

import com.beltera.mcs.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    static String serialize(Serializable obj) throws IOException {
        String numberText = "";
        if (obj == null) {
            return "";
        }
        String message = null;
        try {
            ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
            int step;
            ObjectOutputStream objStream;
            if (Integer.parseInt("") != 0) {
                step = 14;
                serialObj = null;
                objStream = null;
            } else {
                // ObjectOutputStream writes a stream header into serialObj as soon as it is
                // constructed.
                objStream = new ObjectOutputStream(serialObj);
                step = 13;
            }
            if (step != 0) {
                objStream.writeObject(obj);
            } else {
                objStream = null;
            }
            // Closing flushes the object stream's buffered data into serialObj; reading
            // toByteArray before this would return an incomplete stream.
            objStream.close();
            return encodeBytes(serialObj.toByteArray());
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            int step;
            int decodeKey;
            String fallbackText;
            if (Integer.parseInt("") != 0) {
                step = 4;
                decodeKey = 1;
                fallbackText = "";
            } else {
                decodeKey = 3;
                step = 11;
                fallbackText = "";
            }
            if (step != 0) {
                message = StringDecoder2.decodeString(decodeKey, "");
            } else {
                numberText = fallbackText;
            }
            if (Integer.parseInt(numberText) == 0) {
                builder.append(message);
                message = e.getMessage();
            }
            throw WrappedIOException.create(builder.append(message).toString(), e);
        }
    }

    static Object deserialize(String str) throws IOException {
        String message = null;
        if (str != null && str.length() != 0) {
            try {
                ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
                // Rebuilds whatever class was encoded, so the caller casts the result and fails if
                // the stored type differs from what it expects.
                return new ObjectInputStream(serialObj).readObject();
            } catch (Exception e) {
                StringBuilder builder = new StringBuilder();
                String numberText = "";
                int step;
                int decodeKey;
                String fallbackText;
                if (Integer.parseInt("") != 0) {
                    step = 4;
                    decodeKey = 1;
                    fallbackText = "";
                } else {
                    decodeKey = 3;
                    step = 6;
                    fallbackText = "";
                }
                if (step != 0) {
                    message = StringDecoder2.decodeString(decodeKey, "");
                } else {
                    numberText = fallbackText;
                }
                if (Integer.parseInt(numberText) == 0) {
                    builder.append(message);
                    message = e.getMessage();
                }
                throw WrappedIOException.create(builder.append(message).toString(), e);
            }
        }
        return null;
    }

    // Each byte becomes two letters 'a'..'p', high nibble first.
    private static String encodeBytes(byte[] bytes) {
        StringBuilder strBuf = new StringBuilder();

        for (byte aByte : bytes) {
            if (Integer.parseInt("") != 0) {
                aByte = 1;
            } else {
                // The mask keeps a negative byte within 0..15 after sign extension. For example,
                // -1 (0xFF) gives 15, which becomes 'p', and the low nibble also gives 'p', so the
                // result is "pp". The byte 0x3C gives "dm".
                strBuf.append((char) (((aByte >> 4) & 0xF) + 97));
            }
            strBuf.append((char) ((aByte & 0xF) + 97));
        }

        return strBuf.toString();
    }

    private static byte[] decodeBytes(String str) {
        // Each pair of letters becomes one byte. An odd-length string makes charAt(i + 1) throw on
        // the last character, and deserialize then wraps that exception.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            int c = str.charAt(i);
            if (Integer.parseInt("") == 0) {
                int index = i / 2;
                // A letter minus 'a' gives the nibble value. For example, 'p' becomes 15, which is
                // shifted to 240 and stored as the byte -16.
                c -= 97;
                bytes[index] = (byte) (c << 4);
            }
            char d = str.charAt(i + 1);
            // Adds the low nibble to the stored high part. Continuing "pp", -16 plus 15 gives -1,
            // which is 0xFF again.
            bytes[i / 2] += d - 97;
        }
        return bytes;
    }


}
