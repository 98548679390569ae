/*
 * Narrows the base builder for spam and telemarketing. Those types return the overlay drawable
 * itself rather than a circled bitmap avatar, outgoing calls return no drawable, and every other
 * type goes through AbstractAvatarBuilder.createDrawable.
 */
package app.avatar

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.avatar.AvatarBuilder.AvatarType
import com.orange.mysosh.R
import androidx.appcompat.content.res.AppCompatResources
import spam.SpamStatus
import app.telemarketing.CallLegality

/**
 * Builder spécialisé pour les avatars spam/malveillant/télémarketing.
 * Hérite de [AbstractAvatarBuilder] et redirige vers `createDefaultAvatar`
 * quand aucune image spam n'est trouvée.
 */
class SpamAvatarBuilder(context: Context) : AbstractAvatarBuilder(context) {
    /**
     * Unlike the base class, a Resources.NotFoundException here yields null instead of a default
     * icon, so callers must handle a null drawable.
     */
    override fun createDrawable(context: Context, avatarInfo: AvatarInfo): Drawable? {
        val avatarType = avatarInfo.type
        val imageResId = avatarInfo.spamStatus
        return try {
            when (avatarType) {
                AvatarType.Spam -> {
                    val malicious = AppCompatResources.getDrawable(context, when (imageResId.resolveStatus()) {
                        SpamStatus.SCAM -> R.drawable.ic_malicious_overlay
                        SpamStatus.TELEMARKETING -> R.drawable.ic_telemarketing_overlay
                        else -> -1
                    })
                    malicious ?: createDefaultAvatar(context)
                }
                AvatarType.Telemarketing -> {
                    val rangeType = avatarInfo.rangeType
                    val statusRangeType = imageResId?.rangeType
                    // Same precedence as the base class: a defined status range type overrides
                    // avatarInfo.rangeType.
                    val legality = if (statusRangeType != null && statusRangeType != CallLegality.UNDEFINED) statusRangeType else rangeType
                    // Only LEGAL_TELEMARKETING gets the overlay; every other legality, delivery
                    // included, returns null.
                    if (legality == CallLegality.LEGAL_TELEMARKETING) {
                        AppCompatResources.getDrawable(context, R.drawable.ic_telemarketing_overlay)
                            ?: createDefaultAvatar(context)
                    } else null
                }
                AvatarType.OutgoingCall -> null
                else -> super.createDrawable(context, avatarInfo)
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
    companion object {
        /**
         * Volatile, so a shared instance written on one thread is seen by other threads.
         */
        @Volatile
        @JvmField
        var instance: SpamAvatarBuilder? = null
    }
}
