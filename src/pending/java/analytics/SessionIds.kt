package analytics

import collection.StringBuilderFactory

open class SessionIds(
    val pageId: String,
    val sessionId: String?,
    val visitorId: String?
) {
    /**
     * Prints pageId, sessionId and visitorId in that order, comma separated.
     */
    override fun toString(): String {
        return StringBuilderFactory.create("pageId=", pageId, ", sessionId=", sessionId, ", visitorId=")
            .append(visitorId).toString()
    }
}
