/*
 * Deletes everything, with no selection filter, at the provider URI built from the fixed arguments
 * "key" and "key".
 */
package app.provider

import android.content.ContentResolver
import welcome.WelcomeMessageUriBuilder

class ProviderClearer(val contentResolver: ContentResolver, val uriGenerator: WelcomeMessageUriBuilder) {
    fun clear() {
        val generateUri = uriGenerator.invoke("key", "key")
       contentResolver.delete(generateUri, null, null)
    }
}
