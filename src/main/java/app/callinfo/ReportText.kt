/*
 * Builds the community-report text shown for a call. getReportTitle branches on the resolved spam
 * status and on whether the user voted. It falls back to getReportFallback, which names legal
 * telemarketing or delivery ranges, for a null spamInfo, for unlisted statuses, and first for
 * UNKNOWN.
 */
package app.callinfo

import android.content.Context
import android.text.TextUtils
import com.orange.mysosh.R
import com.orange.phone.settings.multiservice.MultiServiceManager
import spam.ConfigSource
import spam.SpamInfo
import spam.SpamStatus
import app.telemarketing.CallLegality

fun getReportTitle(context: Context, spamInfo: SpamInfo?, legality: CallLegality?, shortTitle: Boolean): String {
    if (spamInfo != null) {
        val actualStatus = spamInfo.resolveStatus()
        val categories = context.resources.getStringArray(R.array.communityReport_category_choices)
        val statusCode = actualStatus.code
        // The status code indexes the array of category labels. A code at or beyond the array size
        // gives an empty label; for example, code 5 with 5 labels gives an empty label.
        val categoryText = if (statusCode < categories.size) categories[statusCode] else ""
        val userVote = spamInfo.userChoice

        return when (spamInfo.resolveStatus()) {
            SpamStatus.SCAM -> {
                // With a user vote, the short form uses the uppercase category and the long form a
                // sentence quoting the label. Without a vote, the uppercase category is used in
                // both forms.
                if (userVote) {
                    if (shortTitle) context.getString(R.string.communityReport_uppercase_maliciousCategory)
                    else context.getString(R.string.communityReport_userReportedAs, categoryText)
                } else context.getString(R.string.communityReport_uppercase_maliciousCategory)
            }
            SpamStatus.TELEMARKETING -> {
                if (userVote) {
                    if (shortTitle) context.getString(R.string.communityReport_uppercase_telemarketingCategory)
                    else context.getString(R.string.communityReport_userReportedAs, categoryText)
                } else context.getString(R.string.communityReport_uppercase_telemarketingCategory)
            }
            // An approving vote reads as approved. Without a vote, a legal-delivery match takes
            // precedence over the potentially-acceptable wording.
            SpamStatus.ACCEPTABLE -> {
                if (userVote) {
                    if (shortTitle) context.getString(R.string.communityReport_uppercase_acceptableCategory)
                    else context.getString(R.string.communityReport_userReportedAsApproved)
                } else {
                    if (ConfigSource.isLegalDelivery(spamInfo, legality)) {
                        context.getString(
                            R.string.general_range_legal_delivery
                        )
                    } else context.getString(R.string.communityReport_potentiallyAcceptable)
                }
            }
            SpamStatus.UNKNOWN -> {
                // When the fallback is empty, the no-info text is shown only while antispam is
                // enabled; otherwise the title is empty.
                val fallback = getReportFallback(context, spamInfo, legality)
                if (!TextUtils.isEmpty(fallback)) fallback
                else if (MultiServiceManager.instance.isAntispamEnabled) context.getString(
                    R.string.communityReport_noInfoSoPotentiallyAcceptable
                ) else ""
            }
            SpamStatus.NO_DATA -> ""
            else -> getReportFallback(context, spamInfo, legality)
        }
    }
    return getReportFallback(context, spamInfo, legality)
}

fun getReportFallback(context: Context, spamInfo: SpamInfo?, legality: CallLegality?): String {
    // Legal telemarketing is checked before legal delivery, so a call matching both gets the
    // telemarketing text; matching neither gives an empty string.
    if (ConfigSource.isLegalTelemarketing(spamInfo, legality)) {
        return context.getString(R.string.general_range_legal_telemarketing)
    }
    if (ConfigSource.isLegalDelivery(spamInfo, legality)) {
        return context.getString(R.string.general_range_legal_delivery)
    }
    return ""
}
