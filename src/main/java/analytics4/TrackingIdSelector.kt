package analytics4

import app.config4.UrlResolver

/**
 * Picks one of the two tracking ids depending on the alternate brand flag.
 *
 * @param oemTrackingId the tracking id used when the flag is not set
 * @param mySoshTrackingId the tracking id used when the flag is set
 * @return the selected tracking id
 */
fun selectTrackingId(oemTrackingId: String, mySoshTrackingId: String): String {
    // The flag is read on every call, so a change takes effect at the next selection.
    return if (UrlResolver.useSoshTheme) {
        mySoshTrackingId
    } else {
        oemTrackingId
    }
}
