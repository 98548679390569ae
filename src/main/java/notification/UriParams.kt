package notification

import android.net.Uri

/** Query parameters added to the links the app opens. */
object UriParams {
    /** [uri] with key=value appended to its query. */
    fun addQueryParam(key: String, uri: Uri, value: String): Uri =
        uri.buildUpon().appendQueryParameter(key, value).build()
}
