/*
 * Holds a required page identifier and optional session and visitor identifiers, and prints them
 * as labelled pairs.
 */
package analytics

import collection.StringBuilderFactory

open class SessionIds(
    @JvmField val pageId: String,
    @JvmField val sessionId: String?,
    @JvmField val visitorId: String?
) {
    override fun toString(): String {
        return StringBuilderFactory.create("pageId=", pageId, ", sessionId=", sessionId, ", visitorId=")
            .append(visitorId).toString()
    }
}
