/*
 * Gives the stored report's range type only when contactLive is false. A contact, or a value not
 * yet known, gives UNKNOWN.
 */
package app.ui.content

import directory.SpamStatusEntity
import spam.SpamStatus

class SpamTypeResolver(val model: SpamCardViewModel) : (Boolean?, SpamStatusEntity?) -> SpamStatus {
    override fun invoke(p1: Boolean?, p2: SpamStatusEntity?): SpamStatus = with(model) {
        if (contactLive.value == false) spamReport.value?.rangeType ?: SpamStatus.UNKNOWN
        else SpamStatus.UNKNOWN
    }
}
