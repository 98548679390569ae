package notification

import android.webkit.URLUtil

object NotificationHelperKotlin {

    /** True when [url] is an in-app target (a payload the app handles itself), not empty and not a web address. */
    fun isLocalUrlValid(url: String?): Boolean = !url.isNullOrBlank() && !URLUtil.isNetworkUrl(url)
}
