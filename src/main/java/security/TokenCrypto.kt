package security

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Keeps a token encrypted at rest with a key of [KeystoreKeys] (AES/CBC/PKCS7Padding, the mode that
 * key is made for): the stored form is Base64 of the IV followed by the cipher text.
 */
object TokenCrypto {
    private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"

    @JvmStatic
    fun encrypt(key: SecretKey?, plain: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = cipher.iv
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Null when there is nothing stored. */
    @JvmStatic
    fun decrypt(key: SecretKey?, stored: String?): String? {
        if (stored == null) return null
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val ivSize = cipher.blockSize
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, ivSize))
        return String(cipher.doFinal(bytes, ivSize, bytes.size - ivSize), Charsets.UTF_8)
    }
}
