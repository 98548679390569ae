/*
 * Turns cache keys into strings usable inside file names.
 */
package pdfcache

import android.util.Base64

class CacheKeyEncoder {
    /**
     * Encode a String as a BASE64 String
     */
    fun encode(key: String?): String {
        return if (key != null) {
            val bytes = key.toByteArray(charset("UTF-8"))
            val encoded = Base64.encodeToString(
                bytes,
                Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
            )
            encoded
        } else {
            throw Exception(
                CacheKeyEncoder::class.java.simpleName
                    .toString() + " can only be used with Strings cache keys."
            )
        }
    }
}
