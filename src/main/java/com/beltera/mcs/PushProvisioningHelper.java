/*
 * Builds and reads Base64-wrapped JSON payloads for pushing a card into a wallet.
 * buildPassThruPayload serialises wallet data and card data with Gson, Base64-encodes each, wraps
 * both in a PassThruFromApp and encodes that too. parseOpcResponse reverses a two-layer wrapping
 * to reach an OPCResponse. mapCardNetwork translates a network name into another label. On failure
 * the payload methods log the exception message through AppLogger and return an empty string or
 * null.
 */
package com.beltera.mcs;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.beltera.mcs.model.pushprovisioning.GoogleWallet;
import com.beltera.mcs.model.pushprovisioning.OPCResponse;
import com.beltera.mcs.model.pushprovisioning.PassThruCardDataFromApp;
import com.beltera.mcs.model.pushprovisioning.PassThruFromApp;
import com.beltera.mcs.model.pushprovisioning.WalletResponse;
import com.beltera.mcs.utils.IDIGoogleUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PushProvisioningHelper {

    /**
     * Decodes with Base64.DEFAULT and reads the bytes as UTF-8, so it undoes encodeBase64 for the
     * same text.
     */
    private static String decodeBase64(String encoded) {
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        } catch (IDIGoogleUtils.ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Produces three Base64 layers. The wallet JSON and the card JSON are each encoded, placed as
     * strings inside PassThruFromApp, and that outer JSON is encoded once more.
     */
    public static String buildPassThruPayload(String userId, String appInstanceId, String cardReferenceId, String cardHolderName, String cardNetwork) {
        String emptyFlag = "";
        String messageFlag = "";
        int tagStep = 8;
        int tagKey = 0;
        String noMessage = null;
        try {
            Gson gson = new Gson();
            GoogleWallet googleWallet;
            int step;
            String flag;
            if (Integer.parseInt("") != 0) {
                flag = "";
                gson = null;
                googleWallet = null;
                step = 9;
            } else {
                googleWallet = new GoogleWallet(userId, appInstanceId);
                step = 4;
                flag = "";
            }
            String walletPayload;
            int counter;
            if (step != 0) {
                walletPayload = gson.toJson(googleWallet);
                flag = "";
                counter = 0;
            } else {
                counter = step + 8;
                walletPayload = null;
            }
            if (Integer.parseInt(flag) != 0) {
                counter += 8;
            } else {
                walletPayload = encodeBase64(walletPayload);
                counter += 7;
                flag = "";
            }
            int cardCounter;
            String encodedWallet;
            if (counter != 0) {
                // Only the part of the cardholder name before the first delimiter match is sent.
                // It goes into the card data in place of the full name.
                String token = firstToken(cardHolderName);
                flag = "";
                cardCounter = 0;
                // The encoded wallet is saved in encodedWallet before walletPayload is reused to
                // carry the name token into PassThruCardDataFromApp.
                encodedWallet = walletPayload;
                walletPayload = token;
            } else {
                cardCounter = counter + 9;
                encodedWallet = null;
            }
            PassThruCardDataFromApp passThruCardDataFromApp;
            if (Integer.parseInt(flag) != 0) {
                cardCounter += 10;
                passThruCardDataFromApp = null;
            } else {
                passThruCardDataFromApp = new PassThruCardDataFromApp(cardNetwork, cardReferenceId, walletPayload);
                cardCounter += 10;
                flag = "";
            }
            String cardPayload;
            if (cardCounter != 0) {
                cardPayload = gson.toJson(passThruCardDataFromApp);
                flag = "";
                cardCounter = 0;
            } else {
                cardCounter += 15;
                cardPayload = null;
            }
            if (Integer.parseInt(flag) != 0) {
                cardCounter += 6;
            } else {
                cardPayload = encodeBase64(cardPayload);
                cardCounter += 14;
            }
            // The first PassThruFromApp argument is a decoded constant; the other two are the
            // separately encoded wallet and card strings.
            return encodeBase64(gson.toJson(cardCounter != 0
                    ? new PassThruFromApp(StringDecoder.decodeString("", 29), encodedWallet, cardPayload)
                    : null));
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            int multiplier;
            String tag;
            if (Integer.parseInt("") != 0) {
                emptyFlag = "";
                multiplier = 0;
                tag = null;
            } else {
                tag = "";
                tagStep = 12;
                tagKey = 61;
                multiplier = 49;
            }
            if (tagStep != 0) {
                tag = StringDecoder.decodeString(tag, tagKey * multiplier);
            } else {
                messageFlag = emptyFlag;
            }
            logger.logDebug(tag, Integer.parseInt(messageFlag) == 0 ? e.getMessage() : noMessage);
            // Any failure returns an empty string rather than null, after the exception message
            // has been logged under a decoded tag.
            return "";
        }
    }

    /**
     * String.split treats the delimiter as a regular expression and returns the text before its
     * first match. With a delimiter of ",", the text "a,b" yields "a". Empty text gives "", and an
     * empty delimiter returns the text unchanged.
     */
    private static String splitFirst(String text, String delimiter) {
        try {
            if (TextUtils.isEmpty(text)) {
                return "";
            } else if (TextUtils.isEmpty(delimiter)) {
                return text;
            } else {
                return text.split(delimiter)[0];
            }
        } catch (IDIGoogleUtils.ArrayOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Despite the parameter name, buildPassThruPayload calls this with the cardholder name.
     */
    public static String firstToken(String cardReferenceId) {
        try {
            return splitFirst(cardReferenceId, StringDecoder2.decodeString(42, ""));
        } catch (IDIGoogleUtils.ArrayOutOfBoundsException e) {
            return null;
        }
    }
    /**
     * Encodes the text as UTF-8 first. NO_WRAP keeps the output free of line breaks, so it can sit
     * inside a single JSON string value.
     */
    private static String encodeBase64(String data) {
        try {
            return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (IDIGoogleUtils.ArrayOutOfBoundsException e) {
            return null;
        }
    }

    public static String mapCardNetwork(String network) {
        if (network == null) return null;
        // Locale.ENGLISH keeps upper-casing independent of the device locale, so a locale such as
        // Turkish cannot change how "i" is converted and break the matches below.
        String upperNetwork = network.toUpperCase(Locale.ENGLISH);
        // hash codes are compared first, then the exact value
        int match;
        switch (upperNetwork.hashCode()) {
            case -2027938206:
                match = upperNetwork.equals(StringDecoder2.decodeString(1591, "")) ? 3 : -1;
                break;
            case -1553624974:
                match = upperNetwork.equals(StringDecoder2.decodeString(2695, "")) ? 4 : -1;
                break;
            case 2012639:
                match = upperNetwork.equals(StringDecoder2.decodeString(-41, "")) ? 1 : -1;
                break;
            case 2634817:
                match = upperNetwork.equals(StringDecoder2.decodeString(1551, "")) ? 0 : -1;
                break;
            case 1055811561:
                match = upperNetwork.equals(StringDecoder2.decodeString(6, "")) ? 2 : -1;
                break;
            default:
                match = -1;
                break;
        }
        // The first switch yields an index from 0 to 4, or -1 when nothing matches. Indices 3 and
        // 4 map to the same label, and an unmatched name returns null.
        switch (match) {
            case 0:
                return StringDecoder2.decodeString(-47, "");
            case 1:
                return StringDecoder2.decodeString(7, "");
            case 2:
                return StringDecoder2.decodeString(3, "");
            case 3:
            case 4:
                return StringDecoder2.decodeString(5, "");
            default:
                return null;
        }
    }

    /**
     * Expects raw to be Base64 of WalletResponse JSON whose getForWalletSdk value is itself Base64
     * of OPCResponse JSON. Both layers are decoded with decodeBase64 before parsing.
     */
    public static OPCResponse parseOpcResponse(String raw) {
        try {
            Gson gson = new Gson();
            int step;
            String flag;
            String level1;
            Class<WalletResponse> responseType;
            if (Integer.parseInt("") != 0) {
                step = 13;
                flag = "";
                level1 = null;
                responseType = null;
            } else {
                level1 = decodeBase64(raw);
                step = 9;
                flag = "";
                responseType = WalletResponse.class;
            }
            WalletResponse walletResponse;
            if (step != 0) {
                walletResponse = gson.fromJson(level1, responseType);
                flag = "";
                step = 0;
            } else {
                step += 14;
                walletResponse = null;
            }
            Gson gson2;
            if (Integer.parseInt(flag) != 0) {
                step += 14;
                walletResponse = null;
                gson2 = null;
            } else {
                gson2 = new Gson();
                step += 5;
            }
            // The inner layer is decoded from the wallet response's getForWalletSdk value and
            // parsed by a separate Gson instance.
            return gson2.fromJson(step != 0 ? decodeBase64(walletResponse.getForWalletSdk()) : null, OPCResponse.class);
        } catch (Exception e) {
            AppLogger logger = new AppLogger();
            int step;
            int dividend;
            int divisor;
            String tag;
            if (Integer.parseInt("") != 0) {
                step = 6;
                dividend = 256;
                divisor = 0;
                tag = null;
            } else {
                tag = "";
                step = 4;
                dividend = 386;
                divisor = 82;
            }
            logger.logDebug(step != 0 ? StringDecoder.decodeString(tag, dividend / divisor) : tag, e.getMessage());
            // A failure in either layer is logged with its message and reported as null.
            return null;
        }
    }
}
