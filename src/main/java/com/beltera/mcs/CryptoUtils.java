package com.beltera.mcs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltera.mcs.utils.OnDotCryptoUtils$IOException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (OnDotCryptoUtils$IOException e) {
        }
    }

    /**
     * Verifies if a value matches a given HMAC hash.
     *
     * @param expectedHmac   Expected HMAC hash to compare.
     * @param context        App context for key management.
     * @param encryptedValue Value to validate.
     * @return True if the HMAC matches.
     */
    public static boolean verifyEncrypted(Context context, String expectedHmac, String encryptedValue) {
        try {
            return computeHmac(encryptedValue, true, context).equalsIgnoreCase(expectedHmac);
        } catch (OnDotCryptoUtils$IOException e) {
            return false;
        }
    }

    /**
     * Computes an HMAC hash for the given string using installation ID as key.
     *
     * @param context    App context.
     * @param bool       Flag included in the error log message.
     * @param dataToHmac String to be hashed.
     * @return Base64-encoded HMAC string.
     */
    public static String computeHmac(@NonNull final String dataToHmac, boolean bool, Context context) {
        try {
            if (TextUtils.isEmpty(dataToHmac)) return "";

            final InstallationIdStore idStore = new InstallationIdStore(context);
            byte[] keyBytes = idStore.getInstallationId().toString().getBytes(StandardCharsets.UTF_8);
            String algo = context.getResources().getString(R.string.encr_algorithm);

            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, algo);
            Mac mac = Mac.getInstance(algo);
            mac.init(signingKey);

            final byte[] rawHmac = mac.doFinal(dataToHmac.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(rawHmac, Base64.DEFAULT).trim();

        } catch (Exception ex) {
            logger.logError(StringDecoder.decodeString("", 422 / 88), bool + ex.getMessage());
        }
        return "";
    }

    /**
     * Encrypts a value using the key management system.
     *
     * @param context App context.
     * @param plain   Plain text value to encrypt.
     * @return Encrypted value, or empty string on failure.
     */
    public static String encryptValue(@NonNull String plain, Context context) {
        try {
            if (KeyStoreManager.getInstance().getCryptoHandler(context) != null && !TextUtils.isEmpty(plain)) {
                return KeyStoreManager.getInstance().getCryptoHandler(context).encrypt(plain);
            }
        } catch (Exception e) {
            logger.logError(StringDecoder2.decodeString(-83, ""), new StringBuilder().append(context).append(StringDecoder2.decodeString(587 / 151, "")).append(e.getMessage()).toString());
        }
        return "";
    }

    /**
     * Resolves a value using key management fallback logic.
     *
     * @param context App context.
     * @param input   First input value.
     * @param input2  Value to resolve.
     * @return Resolved string value.
     */
    public static String resolveValue(@Nullable String input, String input2, Context context) {

        String encryptedValue = "";
        try {
            if (KeyStoreManager.getInstance().getCryptoHandler(context) != null && !TextUtils.isEmpty(input2)) {

                encryptedValue = KeyStoreManager.getInstance().getCryptoHandler(context).decrypt(input,input2, true);
                if (TextUtils.isEmpty(encryptedValue)) {
                    encryptedValue = KeyStoreManager.getInstance().getCryptoHandler(context).decrypt(input,input2, false);
                }
                if (TextUtils.isEmpty(encryptedValue)) {
                    byte[] keyMaterial = buildKeyMaterial(context, false);
                    SecretKey derivedKey = deriveKey(keyMaterial, context);
                    encryptedValue = decryptWithKey(input2,derivedKey, context);
                }
            }
        } catch (Exception ex) {
            logger.logError(StringDecoder.decodeString("", 45 * 33), new StringBuilder().append(context).append(ex.getMessage()).toString());
        }

        return encryptedValue;
    }

    /**
     * Decrypts an encrypted string using key management system.
     *
     * @param bool           Flag included in the error log message.
     * @param encValue       Value to decrypt.
     * @param context        App context.
     * @return Decrypted value, or empty string on failure.
     */
    public static String decryptValue(@NonNull String encValue, Context context, boolean bool) {
        try {
            if (KeyStoreManager.getInstance().getDecryptionHandler(context) != null && !TextUtils.isEmpty(encValue)) {
                return KeyStoreManager.getInstance().getDecryptionHandler(context).decrypt(encValue);
            }
        } catch (Exception e) {
            logger.logError(StringDecoder2.decodeString(89, ""), new StringBuilder().append(context).append(bool).append(e.getMessage()).toString());
        }
        return "";
    }

    private static String decryptWithKey(String encryptedInput, SecretKey key, Context context) {
        try {
            byte[] cipherBytes = base64Decode(encryptedInput);
            return decryptBytes(cipherBytes, key, null, context);
        } catch (OnDotCryptoUtils$IOException ignored) {
        }
        return null;
    }

    private static String decryptBytes(byte[] cipherData, SecretKey key, byte[] customIv, Context context) {
        try {
            String algo = context.getResources().getString(R.string.cipher_algorithm);
            Cipher cipherInstance = Cipher.getInstance(algo);

            IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]); // all-zero IV
            cipherInstance.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] clearBytes = cipherInstance.doFinal(cipherData);
            return new String(clearBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            logger.logError(StringDecoder.decodeString("", 35 * 33), ex.getMessage());
            return "";
        }
    }

    private static byte[] buildKeyMaterial(Context context, boolean isDebug) {
        Context appCtx = context.getApplicationContext();
        // key material = package name bytes followed by a fixed 27-byte salt
        byte[] packageBytes = encodeUtf8(appCtx.getPackageName().toCharArray());
        byte[] word1 = "<SALT_PLACEHOLDER_27_BYTES>".getBytes(StandardCharsets.US_ASCII);
        byte[] nonce = word1;
        byte[] combined = new byte[packageBytes.length + nonce.length];
        for (int i = 0; i < combined.length; i++) {
            combined[i] = i < packageBytes.length
                    ? packageBytes[i]
                    : nonce[i - packageBytes.length];
        }
        return combined;
    }

    /* file-private helpers (used above) */

    private static byte[] encodeUtf8(char[] chars) {
        CharBuffer src = CharBuffer.wrap(chars);
        ByteBuffer dst = StandardCharsets.UTF_8.encode(src);
        byte[] raw = Arrays.copyOfRange(dst.array(), dst.position(), dst.limit());
        Arrays.fill(dst.array(), (byte) 0);
        return raw;
    }

    private static SecretKey deriveKey(@NonNull byte[] material, Context context) {
        try {
            /* key = first 32 bytes of the material, zero-padded */
            byte[] key32 = new byte[32];
            Arrays.fill(key32, (byte) 0);
            System.arraycopy(material, 0, key32, 0,
                    Math.min(material.length, key32.length));

            String algo = context.getResources().getString(R.string.algorithm);
            return new SecretKeySpec(key32, algo);
        } catch (Exception ex) {
            logger.logError(StringDecoder.decodeString("", -15 - -46), ex.getMessage());
            return null;
        }
    }

    /* ------------------------------------------------------------------
       ---------   BASE64 helper   ------------------------------------ */
    private static byte[] base64Decode(String str) {
        try  {
            return Base64.decode(str, Base64.NO_WRAP);
        } catch (OnDotCryptoUtils$IOException ignored) {}
        return null;
    }
}
