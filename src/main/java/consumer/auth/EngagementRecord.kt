/*
 * Models an engagement API response and parses it from JSON through Parser2.parse. sessionId,
 * visitorId and pageId are required, so a missing one makes getString throw JSONException. The
 * engagementDetails array is optional, and each element's fields are read leniently.
 */
package consumer.auth

import org.json.JSONObject

/**
 * Représente la réponse engagement
 */
class EngagementRecord(
    val sessionId: String,
    val visitorId: String,
    engagements: ArrayList<EngagementDetail>?,
    val pageId: String
) {
    /**
     * The constructor's ArrayList is exposed as a read-only List type over the same instance; null
     * means the response had no engagementDetails array.
     */
    val engagements: List<EngagementDetail>? = engagements

    /** Parser. */
    object Parser2 {
        /**
         * Parse la réponse de l'API engagement
         *
         * @param engagementJson
         * @return l'engagement parsé
         * @throws JSONException
         */
        fun parse(engagementJson: String): EngagementRecord {
            val json = JSONObject(engagementJson)
            val sessionId = json.getString("sessionId")
            val visitorId = json.getString("visitorId")
            val pageId = json.getString("pageId")
            var arEngagements: ArrayList<EngagementDetail>? = null
            val engagementsJson = json.optJSONArray("engagementDetails")
            // An absent array leaves the list null, whereas an empty array yields an empty list,
            // so callers can tell the two cases apart.
            if (engagementsJson != null) {
                arEngagements = ArrayList(engagementsJson.length())
                for (i in 0 until engagementsJson.length()) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole parse.
                    val engagementJs = engagementsJson.getJSONObject(i)
                    // Missing keys do not fail the parse, because optString supplies its default
                    // value instead of throwing.
                    val campaignId = engagementJs.optString("campaignId")
                    val engagementId = engagementJs.optString("engagementId")
                    val engagementRevision = engagementJs.optString("engagementRevision")
                    val contextId = engagementJs.optString("contextId")
                    val conversationId = engagementJs.optString("conversationId")
                    val status = engagementJs.optString("status")
                    val connectorId = engagementJs.optString("connectorId")
                    arEngagements.add(
                        EngagementDetail(
                            campaignId,
                            engagementId,
                            engagementRevision,
                            contextId,
                            conversationId,
                            status,
                            connectorId
                        )
                    )
                }
            }
            return EngagementRecord(
                sessionId,
                visitorId,
                arEngagements, pageId
            )
        }
    }
}
