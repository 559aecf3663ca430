/*
 * Creates and initialises an encryption cipher whose key lives in the keystore and requires user
 * authentication, so the cipher can be used only through a biometric prompt's CryptoObject. The
 * constructor loads the keystore. getCipher initialises a new cipher in encrypt mode, generating
 * the secret key first when the keystore lacks it. If initialisation rejects the key, the entry is
 * deleted and initialisation runs once more, after which InvalidKeyException is still thrown.
 * Other failures are only logged.
 */
package com.beltera.cardappbiometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

class CryptoObjectGenerator {

    private static final String TAG = "";

    private static final String KEY_NAME = "";

    private KeyStore keyStore;

    /**
     * Replaced on every initCipher call, and the last initialised instance is what getCipher
     * returns.
     */
    private Cipher cipher;

    CryptoObjectGenerator() {
        try {
            keyStore = KeyStore.getInstance(CardAppBiometricStrings.getChars(259, ""));
            // A KeyStore must be loaded before any entry lookup, and load with a null stream just
            // initialises the provider's store.
            keyStore.load(null, null);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Deletes the stored key so the next getSecretKey regenerates it, then passes false so the
     * retry happens only once.
     */
    private void cipherRetry() throws InvalidKeyException {
        try {
            keyStore.deleteEntry(CardAppBiometricStrings.getChars(1485, ""));
        } catch (KeyStoreException e1) {
            Log.e(TAG, Objects.requireNonNull(e1.getMessage()));
        }
        initCipher(false);
    }

    private void generateSecretKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(CardAppBiometricStrings.getChars(146, ""), CardAppBiometricStrings.getChars(125, ""));
            // A validity of -1 means the key needs user authentication for every use, so each
            // cipher has to be unlocked by its own prompt.
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(CardAppBiometricStrings.getChars(-2, ""),
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(CardAppBiometricStrings.getChars(5, ""))
                            .setUserAuthenticationRequired(true)
                            .setUserAuthenticationValidityDurationSeconds(-1)
                            .setEncryptionPaddings(CardAppBiometricStrings.getChars(175, ""))
                            .build());
            keyGenerator.generateKey();
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | ProviderException | NoSuchProviderException e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Generates the key when no entry exists and then reads it back, returning null after logging
     * any failure.
     */
    private SecretKey getSecretKey() {
        try {
            if (!keyStore.isKeyEntry(CardAppBiometricStrings.getChars(6, ""))) {
                generateSecretKey();
            }
            return (SecretKey) keyStore.getKey(CardAppBiometricStrings.getChars(71, ""), null);
        } catch (KeyStoreException | UnrecoverableKeyException | ProviderException | NoSuchAlgorithmException e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
        return null;
    }

    /**
     * retry decides whether an InvalidKeyException triggers one delete-and-regenerate pass before
     * the exception is rethrown; the caller gets the exception either way.
     */
    private Cipher initCipher(boolean retry) throws InvalidKeyException {
        try {
            cipher = Cipher.getInstance(CardAppBiometricStrings.getChars(197, ""));
            // Encrypt mode matches the single doFinal that CardAppBiometricAuthCallback performs
            // after authentication.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
        } catch (NoSuchAlgorithmException | ProviderException | NoSuchPaddingException e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        } catch (InvalidKeyException e2) {
            if (retry) {
                cipherRetry();
            }
            throw new InvalidKeyException(CardAppBiometricStrings.getChars(55, ""), e2);
        }
        return cipher;
    }

    /**
     * Each call initialises a new cipher with the retry enabled.
     */
    Cipher getCipher() throws InvalidKeyException {
        return initCipher(true);
    }
}
