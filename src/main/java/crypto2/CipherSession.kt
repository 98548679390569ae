/*
 * Wraps a JCA Cipher that is created lazily from the transformation and initialized with the key,
 * the mode and optional parameters.
 */
package crypto2

import java.security.Key
import java.security.spec.AlgorithmParameterSpec

import javax.crypto.Cipher

class CipherSession(val transformation: String, val opmode: Int, val key: Key?) {
    var params: AlgorithmParameterSpec? = null
    lateinit private var cipher: Cipher

    /**
     * Throws UninitializedPropertyAccessException until initCipher has run.
     */
    fun getCipher(): Cipher = cipher

    fun initCipher() {
        val params = this.params
        // Later calls reuse this Cipher and only reinitialize it.
        if (!::cipher.isInitialized) {
            cipher = Cipher.getInstance(transformation)
        }
        val key = this.key
        val opmode = this.opmode
        when (params) {
            null -> getCipher().init(opmode, key)
            else -> getCipher().init(opmode, key, params)
        }
    }
}
