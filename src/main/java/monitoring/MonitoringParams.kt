/*
 * Carries a page id and two JSON arrays for monitoring, with equality and hashing over all three
 * nullable fields.
 */
package monitoring

import org.json.JSONArray

/**
 * @suppress
 */
class MonitoringParams(
        val pageId: String?,
        val entryPoints: JSONArray?,
        val engagementAttributes: JSONArray?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonitoringParams) return false
        when {
            // These checks use Kotlin's != operator, so two nulls count as equal and the arrays
            // are compared with their own equals.
            this.pageId != other.pageId -> return false
            this.entryPoints != other.entryPoints -> return false
            this.engagementAttributes != other.engagementAttributes -> return false
        }
        return true
    }

    /**
     * A null field adds 0, so with all three fields null the hash is 31 * (31 * 0 + 0) + 0 = 0.
     */
    override fun hashCode(): Int {
        return 31 * (31 * (pageId?.hashCode() ?: 0) + (entryPoints?.hashCode()
                ?: 0)) + (engagementAttributes?.hashCode() ?: 0)
    }

    override fun toString(): String =
            "MonitoringParams(pageId=$pageId, entryPoints=$entryPoints, engagementAttributes=$engagementAttributes)"
}
