/*
 * Encrypts and decrypts strings with an AES key kept in the Android keystore under one fixed
 * alias, generating the key on first use. Both public methods load the keystore and get the key
 * through getOrCreateKey. If anything throws, they log the error, leave a Bugsnag breadcrumb and
 * return null. encrypt joins the Base64 IV and ciphertext with a dot, and decrypt splits on that
 * dot, so the two must keep this format in step.
 */
package app.crypto

import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import android.util.Base64
import app.logging.Logger
import com.bugsnag.android.Bugsnag
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class AesEncryption {

    private fun createKey(alias: String): SecretKey {
        val keyStore = getKeyStore()

        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        // The key is 256 bits; the protection below limits it to CBC mode with PKCS7 padding, for
        // encryption and decryption only.
        keyGen.init(256)
        val secretKey = keyGen.generateKey()

        val keyEntry = KeyStore.SecretKeyEntry(secretKey)
        val keyProtection = KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build()

        // Storing under the alias lets later getOrCreateKey calls find this key instead of making
        // another.
        keyStore.setEntry(alias, keyEntry, keyProtection)

        return secretKey
    }

    private fun getOrCreateKey(alias: String): Key {
        // The lookup passes no password, and a missing alias yields null, which leads to creating
        // the key.
        var key: Key? = getKeyStore().getKey(alias, null)
        if (key == null) {
            Logger.logDebug("Secret key not found in AndroidKeyStore. Generating new key")
            key = createKey(alias)
        }
        return key
    }

    private fun getKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // load(null) must run before any lookup; the AndroidKeyStore needs no input stream.
        keyStore.load(null)
        return keyStore
    }

    fun decrypt(encryptedData: String): String? {
        return try {
            val key = getOrCreateKey(secret_key_alias)
            // Expected format: base64(iv) "." base64(ciphertext)
            val encryptedParts = encryptedData.split(".")
            val decodedIv = Base64.decode(encryptedParts[0], Base64.DEFAULT)
            // Input without a dot makes this index fail, and the catch turns that into null.
            val encryptedText = Base64.decode(encryptedParts[1], Base64.DEFAULT)

            val cipher = Cipher.getInstance("")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(decodedIv))
            val decodedText = cipher.doFinal(encryptedText)
            String(decodedText)
        } catch (e: Exception) {
            Logger.logError(e, "Unable to decrypt text")
            Bugsnag.leaveBreadcrumb("AESEncryption: Error while decrypting text.\n${e.cause}: ${e.message}")
            null
        }
    }

    fun encrypt(text: String): String? {
        return try {
            val key = getOrCreateKey(secret_key_alias)
            val cipher = Cipher.getInstance("")
            // No IV is given, so the cipher chooses one; it is read back from cipher.iv and stored
            // alongside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val encodedText = Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.DEFAULT)
            val encodedIv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
            "$encodedIv.$encodedText"
        } catch (e: Exception) {
            Logger.logError(e, "Unable to encrypt text")
            Bugsnag.leaveBreadcrumb("AESEncryption: Error while encrypting text.\n${e.cause}: ${e.message}")
            null
        }
    }

    companion object {
        const val secret_key_alias = "com.q2.q2_utils.cryptography.secret_key_alias"
    }
}
