package app.util7

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {

    /**
     * SHA-256 digest of the UTF-8 bytes of input; null when the algorithm is not available.
     */
    fun hash(input: String): ByteArray? = try {
        MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
