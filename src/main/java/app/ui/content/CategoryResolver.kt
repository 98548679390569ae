/*
 * Chooses the category caption shown under the card title. It reads the current values of the
 * SpamCardViewModel's live fields rather than the values handed in. The view model feeds it from
 * number info, premium status, external profile, spam report and contact name, and it returns an
 * empty string, never null, when no caption applies.
 */
package app.ui.content

import android.text.TextUtils
import app.callinfo.getReportTitle
import common.AppHolder
import com.orange.mysosh.R
import com.orange.phone.settings.multiservice.MultiServiceManager
import directory.CallInfoState
import directory.DirectoryStatusEntity
import directory.PremiumStatusEntity
import directory.SpamStatusEntity
import app.lookup.LookupManager
import app.telemarketing.CallLegality
import spam.ConfigSource

class CategoryResolver(val model: SpamCardViewModel) :
    (DirectoryStatusEntity?, PremiumStatusEntity?, CallInfoState?, SpamStatusEntity?, String?) -> String? {
    override fun invoke(
        p1: DirectoryStatusEntity?,
        p2: PremiumStatusEntity?,
        p3: CallInfoState?,
        p4: SpamStatusEntity?,
        p5: String?
    ): String? {
        with(model) {
            // A saved contact wins over every other source, and the card then shows no category at
            // all.
            if (!contactName.value.isNullOrEmpty()) {
                return ""
            }
            val context = AppHolder.instance.context
            val info = numberInfo.value
            val premiumInfo = premiumNumber.value
            val profile = externalProfile.value
            val report = spamReport.value
            val formatted = phoneNumber
            val parser = LookupManager.getInstance(AppHolder.instance.context)
            // source stays null unless the range-type feature is on. A null source selects the
            // unknown caption further down, and it is passed as is to getReportTitle.
            var source: CallLegality? = null
            if (MultiServiceManager.instance.isRangeTypeEnabled()) {
                source = parser.getRangeType(parser.parseNumber(formatted))
            }
            // The order of the branches is the priority: emergency, then a directory entry with a
            // name, premium, external profile, spam report, and finally the number range. For
            // example, a premium number that also has a spam report gets the premium category,
            // because that branch is checked first.
            if (isEmergency) {
                return context.getString(R.string.pca_emergency)
            } else if (info != null && !TextUtils.isEmpty(info.name)) {
                return info.category
            } else if (premiumInfo != null && premiumInfo.premium) {
                return premiumInfo.category
            } else if (profile != null) {
                return context.getString(R.string.category_external_profile)
            } else if (report != null) {
                return getReportTitle(context, report.toSpamStatus(), source, true)
            } else if (source == null) {
                return context.getString(R.string.phone_card_spam_unknown)
            } else if (ConfigSource.isLegalTelemarketing(null, source)) {
                return context.getString(R.string.general_range_legal_telemarketing)
            } else if (ConfigSource.isLegalDelivery(null, source)) {
                return context.getString(R.string.general_range_legal_delivery)
            } else {
                return ""
            }
        }
    }
}
