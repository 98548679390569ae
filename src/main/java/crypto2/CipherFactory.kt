/*
 * Builds a CipherSession and initializes it in one call.
 */
package crypto2

import java.security.Key
import java.security.spec.AlgorithmParameterSpec

object CipherFactory {
    fun create(transformation: String, opmode: Int, key: Key?, params: AlgorithmParameterSpec? = null): CipherSession {
        val session = CipherSession(transformation, opmode, key)
        session.let {
            // This is set before initCipher, which reads params to choose between the two init
            // overloads.
            it.params = params
            it.initCipher()
        }
        return session
    }
}
