/*
 * Maps the card's blocked and premium state to a drawable id, where 0 means no icon. It reads the
 * view model's live fields rather than its arguments.
 */
package app.ui.content

import com.orange.mysosh.R
import com.orange.phone.database.BlockedNumberEntity
import directory.BlockedCountryEntity
import directory.DirectoryStatusEntity
import directory.PremiumStatusEntity

class SpamIconMapper(val model: SpamCardViewModel) :
    (BlockedNumberEntity?, BlockedCountryEntity?, PremiumStatusEntity?, DirectoryStatusEntity?, Boolean?) -> Int {
    override fun invoke(
        p1: BlockedNumberEntity?,
        p2: BlockedCountryEntity?,
        p3: PremiumStatusEntity?,
        p4: DirectoryStatusEntity?,
        p5: Boolean?
    ): Int =
        with(model) {
            val premiumInfo = premiumNumber.value?.toPremiumNumberInfo()
            val info = numberInfo.value?.toEntity()
            when {
                // Blocked wins. The isBlocked flag shows the blocked icon even for an emergency
                // number, while stored block entries or a blocked country count only for
                // non-emergency numbers.
                isBlocked.value == true ||
                    !isEmergency && (blockedEntryLive.value != null || blockedLive.value != null) ->
                    R.drawable.ic_blocked
                // The premium icon needs both a premium status and a directory entry. Colour
                // variants apply only when isForFrance is set, and any other colour gets the plain
                // premium icon.
                !isEmergency && premiumInfo != null && premiumInfo.isPremium && info != null ->
                    if (premiumInfo.isForFrance) {
                        when {
                            "raspberry" == premiumInfo.color -> R.drawable.ic_recent_notifier_premium_violet
                            "grey" == premiumInfo.color -> R.drawable.ic_recent_notifier_premium_grey
                            "green" == premiumInfo.color -> R.drawable.ic_recent_notifier_premium_green
                            else -> R.drawable.ic_recent_notifier_premium
                        }
                    } else R.drawable.ic_recent_notifier_premium
                else -> 0
            }
        }
}
