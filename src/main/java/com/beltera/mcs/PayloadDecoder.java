/*
 * Reverses a byte encoding: Base64-decodes the input, then shifts each byte down by one at even
 * positions and up by one at odd positions.
 */
package com.beltera.mcs;

import android.content.Context;
import android.util.Base64;

public class PayloadDecoder {
    private AppLogger logger = new AppLogger();
    Context context;

    public PayloadDecoder(Context context) {
        this.context = context;
    }

    public String decode(String thisString) {

        try {
                byte[] base64decoded = Base64.decode(thisString, Base64.DEFAULT);
                // The decoded bytes pass through a String in the platform default charset before
                // the shift, so the shift works on that re-encoding. Example: bytes 0x42 0x41
                // become 0x41 0x42.
                String ondotDecrypted = new String(base64decoded);
                byte myBytes[] = ondotDecrypted.getBytes();
                byte newbyte[] = new byte[myBytes.length];
                // undo the alternating -1/+1 byte shift
                for (int i = 0; i < myBytes.length; i++) {
                    if (i % 2 == 0) {
                       newbyte[i] = (byte) (myBytes[i] - 1);
                    } else {
                        newbyte[i] = (byte) (myBytes[i] + 1);
                    }
                }
                return  new String(newbyte);
        } catch (Exception e) {
            logger.logError(StringDecoder.decodeString("",7 * 11), new StringBuilder().append(StringDecoder.decodeString("", 320 / 64)).append(e.getMessage()).toString());
        }
        return "";
    }
}
