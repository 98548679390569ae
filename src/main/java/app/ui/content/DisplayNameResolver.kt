/*
 * Picks the card title by taking the first usable value from the contact name, the emergency
 * label, the directory name, the premium title and the external profile name. It falls back to the
 * display number, so the result is never null.
 */
package app.ui.content

import android.text.TextUtils
import app.callinfo.getPremiumTitle
import common.AppHolder
import directory.CallInfoState
import directory.DirectoryStatusEntity
import directory.PremiumStatusEntity

class DisplayNameResolver(val model: SpamCardViewModel) :
    (DirectoryStatusEntity?, PremiumStatusEntity?, CallInfoState?, String?) -> String {
    override fun invoke(p1: DirectoryStatusEntity?, p2: PremiumStatusEntity?, p3: CallInfoState?, p4: String?): String =
        with(model) {
            val name = contactName.value
            val info = numberInfo.value
            val premiumInfo = premiumNumber.value
            val profile = externalProfile.value
            when {
                !name.isNullOrEmpty() -> name
                // For an emergency number, this shows the label of the matched EmergencyNumber, or
                // the display number when no match was found.
                isEmergency -> callerInfo?.label ?: displayNumber
                info != null && !TextUtils.isEmpty(info.name) ->
                    info.name!!
                premiumInfo != null && premiumInfo.premium ->
                    getPremiumTitle(AppHolder.instance.context, premiumInfo)
                profile != null && !TextUtils.isEmpty(profile.name) ->
                    profile.name!!
                else -> displayNumber
            }
        }
}
