package com.beltera.mcs;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the values the SDK keeps with an AES key held in the Android key store. An encrypted
 * value is the Base64 of the IV followed by the AES/GCM cipher text.
 */
public class KeyStoreManager {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private final String alias;

    /**
     * The SDK object that hands out the key store manager, under the name the key users call.
     */
    public static NetworkClient getInstance() {
        return NetworkClient.getInstance();
    }

    KeyStoreManager(Context context) {
        this.alias = context.getPackageName();
    }

    /**
     * Replaces the key with a new one; values encrypted before can no longer be decrypted.
     */
    public void generateKey() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        KeyStore keyStore = loadKeyStore();
        if (keyStore.containsAlias(alias)) {
            keyStore.deleteEntry(alias);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        generator.generateKey();
    }

    public String encrypt(String plain) {
        return encrypt(plain, null);
    }

    public String decrypt(String encrypted) {
        return decrypt(null, encrypted, false);
    }

    /**
     * Decrypts a value that was encrypted bound to {@code label} when {@code bound} is set.
     *
     * @return the plain value, or an empty string when it cannot be decrypted this way
     */
    public String decrypt(String label, String encrypted, boolean bound) {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            if (bound && label != null) {
                cipher.updateAAD(label.getBytes(StandardCharsets.UTF_8));
            }
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * @return a configured key (such as a pinned public key) from its encrypted form.
     */
    public String getKey(String encryptedKey) {
        return decrypt(encryptedKey);
    }

    private String encrypt(String plain, String label) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key());
            if (label != null) {
                cipher.updateAAD(label.getBytes(StandardCharsets.UTF_8));
            }
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, data, 0, iv.length);
            System.arraycopy(cipherText, 0, data, iv.length, cipherText.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private SecretKey key() throws GeneralSecurityException {
        KeyStore keyStore = loadKeyStore();
        if (!keyStore.containsAlias(alias)) {
            generateKey();
        }
        return (SecretKey) keyStore.getKey(alias, null);
    }

    private static KeyStore loadKeyStore() throws KeyStoreException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        try {
            keyStore.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException e) {
            throw new KeyStoreException(e);
        }
        return keyStore;
    }
}
