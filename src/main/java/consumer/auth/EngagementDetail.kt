/*
 * Holds one element of an engagement response's engagementDetails array, as built by
 * EngagementRecord.Parser2.
 */
package consumer.auth

/**
 * Représente un objet engagement contenu dans le champ engagementDetails de la réponse
 */
class EngagementDetail(
    val campaignId: String,
    val engagementId: String,
    val engagementRevision: String,
    val contextId: String,
    val conversationId: String?,
    val status: String?,
    val connectorId: String
) {
    /**
     * Prints all seven fields in declaration order inside braces, e.g. {campaignId=c1,
     * engagementId=e1, ...}; a null conversationId or status prints as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append("campaignId=").append(campaignId)
        sb.append(", engagementId=").append(engagementId)
        sb.append(", engagementRevision=").append(engagementRevision)
        sb.append(", contextId=").append(contextId)
        sb.append(", conversationId=").append(conversationId)
        sb.append(", status=").append(status)
        sb.append(", connectorId=").append(connectorId)
        sb.append("}")
        return sb.toString()
    }
}
