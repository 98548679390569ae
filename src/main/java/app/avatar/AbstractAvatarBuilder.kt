/*
 * Builds circular avatar drawables for contacts and calls, choosing for each avatar type between a
 * photo, a coloured letter and a category icon. The constructor sets the shared colors, the avatar
 * size, a bitmap LRU cache and the app typeface. createDrawable then sends each AvatarInfo to
 * createLetterAvatar, createIconAvatar or createDefaultAvatar. Icon bitmaps are rendered once per
 * resource id and reused from bitmapCache, while the background color is passed on each call, so
 * one cached bitmap can back avatars of different colors. pickColorForName hashes a name or number
 * into a palette, so the same key always gets the same color.
 */
package app.avatar

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.telephony.PhoneNumberUtils
import android.util.SparseArray
import androidx.annotation.DrawableRes
import app.antispam.AttrIds
import app.avatar.AvatarBuilder.AvatarType
import app.callinfo.CategoryIcons
import com.orange.mysosh.R
import androidx.core.content.res.ResourcesCompat
import graphics.CircleBitmap
import graphics.TypefaceCache
import androidx.appcompat.content.res.AppCompatResources
import spam.SpamStatus
import app.telemarketing.CallLegality
import java.util.Locale

/**
 * Point d'entrée principal pour créer des avatars/drawables.
 * Gère le dispatch par type (contact, appel, voicemail, etc.).
 */
abstract class AbstractAvatarBuilder(context: Context) : AvatarBuilder {
    /**
     * LRU cache of circled icon bitmaps keyed by drawable resource id, filled only by
     * createIconAvatar.
     */
    val bitmapCache: BitmapLruCache
    /**
     * Pixel side length of every circled bitmap, read from the avatar dimension resource.
     */
    val avatarSize: Int
    val typeface: Typeface
    var textColor: Int
    var backgroundColor: Int
    var avatarColor: Int

    init {
        // Taille du cache réduite de moitié sur les appareils à faible RAM
        val cacheScale = if ((context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice) 0.5f else 1.0f
        // The base capacity is multiplied by cacheScale and truncated to Int, so low RAM devices
        // get half of it.
        bitmapCache = BitmapLruCache((cacheScale * 1769472f).toInt())
        // Tableau alloué mais jamais conservé
        SparseArray<Any>()
        textColor = context.getColor(R.color.cfont_04)
        backgroundColor = context.getColor(R.color.cbg_01)
        avatarColor = context.getColor(R.color.cAvatar_03)
        avatarSize = context.resources.getDimensionPixelSize(R.dimen.avatar_img_size)

        // Police de l'application, mise en cache par style
        val typefaces = TypefaceCache.typefaces
        // The typeface cache is shared under key 0, so later builders reuse the font that the
        // first builder resolved instead of reading the theme again.
        var cachedTypeface = typefaces.get(0)
        if (cachedTypeface == null) {
            val attributes = context.obtainStyledAttributes(0, AttrIds.attributeIds)
            // If the theme does not define that attribute, the bundled helvneue55 font is used.
            val fontResId = if (attributes.hasValue(12)) attributes.getResourceId(12, -1) else R.font.helvneue55
            // The attributes are recycled before the font is loaded, since only the resource id is
            // needed from them.
            attributes.recycle()
            cachedTypeface = ResourcesCompat.getFont(context, fontResId)!!
            typefaces.put(0, cachedTypeface)
        }
        typeface = cachedTypeface
    }

    /**
     * Where a photo, thumbnail or placeholder bitmap is present, it wins over letters and icons.
     * Any Resources.NotFoundException raised while resolving an icon or color falls back to the
     * default avatar icon on the plain background.
     */
    open fun createDrawable(context: Context, avatarInfo: AvatarInfo): Drawable? {
        val avatarType: AvatarType = avatarInfo.type
        val colorName = avatarInfo.number
        val address = avatarInfo.thumbnail
        val name = avatarInfo.name
        return try {
            when (avatarType) {
                // Contact falls back in this order: photo, first letter of the name, first
                // character of the number, then an empty default avatar. Both the name and the
                // number are colored with isNumber false, so the number is hashed as written, not
                // normalized.
                AvatarType.Contact -> {
                    val avatar = avatarInfo.photo
                    if (avatar != null) BitmapAvatarDrawable(context, CircleBitmap.toCircle(avatar, avatarSize, avatarSize), backgroundColor)
                    else if (!name.isNullOrEmpty()) createLetterAvatar(context, name, name, false)
                    else if (!colorName.isNullOrEmpty()) createLetterAvatar(context, colorName, colorName, false)
                    else createDefaultAvatar(context)
                }
                // Outgoing calls always show "?", but the color comes from the normalized number,
                // so one number keeps its color however it was formatted.
                AvatarType.OutgoingCall -> createLetterAvatar(context, "?", colorName, true)
                AvatarType.Notification -> {
                    val reverseType = avatarInfo.reverseType
                    // Without a thumbnail, the icon comes from the reverse type category and its
                    // color from the name.
                    if (address != null) BitmapAvatarDrawable(context, CircleBitmap.toCircle(address, avatarSize, avatarSize), avatarColor)
                    else createIconAvatar(context, CategoryIcons.getCategoryDrawable(reverseType), pickColorForName(context, name, false))
                }
                AvatarType.CustomIcon -> createIconAvatar(context, avatarInfo.index, backgroundColor)
                AvatarType.VoiceMail -> createIconAvatar(context, R.drawable.icn_category_voicemail, context.getColor(R.color.cbrand_17))
                AvatarType.Unknown -> createIconAvatar(context, R.drawable.icn_avatar_default, backgroundColor)
                AvatarType.Private -> createIconAvatar(context, R.drawable.icn_category_privatenumber, backgroundColor)
                AvatarType.MissedCall -> {
                    if (address != null) BitmapAvatarDrawable(context, CircleBitmap.toCircle(address, avatarSize, avatarSize), avatarColor)
                    else createIconAvatar(context, R.drawable.icn_avatar_default, pickColorForName(context, name, false))
                }
                AvatarType.ESatDir -> createIconAvatar(context, R.drawable.icn_category_satellite, context.getColor(R.color.cbg_13))
                AvatarType.NUL -> createIconAvatar(context, R.drawable.icn_category_nul, pickColorForName(context, name, false))
                AvatarType.OST -> createIconAvatar(context, R.drawable.icn_category_orangestopsecret, pickColorForName(context, name, false))
                // Only SCAM and TELEMARKETING statuses map to an icon; any other status gives -1,
                // which createIconAvatar turns into the default avatar.
                AvatarType.Spam -> createIconAvatar(context, when (avatarInfo.spamStatus.resolveStatus()) {
                    SpamStatus.SCAM -> R.drawable.ic_malicious_overlay
                    SpamStatus.TELEMARKETING -> R.drawable.ic_telemarketing_overlay
                    else -> -1
                }, backgroundColor)
                // Satellite numbers take the alert icon first. Only for France does the color
                // string pick a variant, and unknown colors or non-France numbers get the generic
                // premium badge.
                AvatarType.Cane -> createIconAvatar(context, run {
                    val premiumNumberInfo = avatarInfo.premiumNumberInfo
                    val isSatellite = premiumNumberInfo.isSatellite
                    val isForFrance = premiumNumberInfo.isForFrance
                    val isRaspberry = "raspberry" == premiumNumberInfo.color
                    val isGrey = "grey" == premiumNumberInfo.color
                    val isGreen = "green" == premiumNumberInfo.color
                    if (isSatellite) {
                        R.drawable.ic_premium_alert
                    }
                    else if (isForFrance) {
                        if (isRaspberry) {
                            R.drawable.ic_recent_badge_premium_violet
                        }
                        else if (isGrey) {
                            R.drawable.ic_recent_badge_premium_grey
                        }
                        else if (isGreen) {
                            R.drawable.ic_recent_badge_premium_green
                        }
                        else {
                            R.drawable.ic_recent_badge_premium
                        }
                    }
                    else {
                        R.drawable.ic_recent_badge_premium
                    }
                }, backgroundColor)
                AvatarType.ECallM2M -> createIconAvatar(context, R.drawable.icn_category_ecallm2m, context.getColor(R.color.cbg_13))
                AvatarType.ServiceList -> {
                    val placeholder = avatarInfo.placeholder
                    if (placeholder != null) BitmapAvatarDrawable(context, CircleBitmap.toCircle(placeholder, avatarSize, avatarSize), backgroundColor)
                    else createIconAvatar(context, R.drawable.icn_category_annuairesexchanges, pickColorForName(context, name, false))
                }
                AvatarType.Telemarketing -> {
                    // The spam status range type overrides the one on AvatarInfo unless it is null
                    // or UNDEFINED; for example, UNDEFINED there keeps avatarInfo.rangeType.
                    var legality1 = avatarInfo.rangeType
                    val legality2 = avatarInfo.spamStatus?.rangeType
                    if (legality2 != null && legality2 != CallLegality.UNDEFINED) {
                        legality1 = legality2
                    }
                    // Telemarketing is checked before delivery, and a null or unmatched legality
                    // yields -1 and so the default avatar.
                    val iconResId = if (legality1 != null) {
                        if (legality1.isTelemarketing()) R.drawable.ic_telemarketing_overlay
                        else if (legality1.isDelivery()) R.drawable.ic_recent_badge_delivery
                        else -1
                    } else -1
                    createIconAvatar(context, iconResId, backgroundColor)
                }
                else -> createDefaultAvatar(context)
            }
        }
        catch (e: Resources.NotFoundException) {
            createIconAvatar(context, R.drawable.icn_avatar_default, backgroundColor)
        }
    }

    /**
     * Shows no letter, only the builder's background and text colors.
     */
    fun createDefaultAvatar(context: Context): LetterAvatarDrawable {
        return LetterAvatarDrawable(context, null, backgroundColor, textColor, typeface, 0)
    }

    fun createIconAvatar(
        context: Context,
        @DrawableRes iconResId: Int,
        backgroundColor: Int,
    ): AvatarDrawable {
        // -1 is the no-icon sentinel produced by the type mappings in createDrawable.
        if (iconResId == -1) {
            return createDefaultAvatar(context)
        } else {
            var icon: Bitmap? = bitmapCache.get(iconResId)
            if (icon == null) {
                // On a cache miss, the drawable is rasterised at its intrinsic size into an
                // ARGB_8888 bitmap, then scaled and cropped to a circle of avatarSize before it is
                // cached.
                val drawable = AppCompatResources.getDrawable(context, iconResId)
                val canvas = Canvas()
                val bitmap: Bitmap? = if (drawable!!.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    val created = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    canvas.setBitmap(created)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    drawable.draw(canvas)
                    created
                }
                else null
                val size = avatarSize
                icon = CircleBitmap.toCircle(bitmap!!, size, size)
                // The background color is passed separately to BitmapAvatarDrawable, so this entry
                // is reused for any color with the same icon.
                bitmapCache.put(iconResId, icon)
            }
            return BitmapAvatarDrawable(context, icon, backgroundColor)
        }
    }

    fun createLetterAvatar(
        context: Context,
        letters: String,
        key: String?,
        isNumber: Boolean
    ): LetterAvatarDrawable {
        val color = pickColorForName(context, key, isNumber)
        // Callers pass non-empty strings ("?", or names and numbers already checked with
        // isNullOrEmpty), since substring(0, 1) needs at least one character.
        val firstLetter = letters.substring(0, 1).uppercase(Locale.getDefault())
        return LetterAvatarDrawable(context, firstLetter, color, textColor, typeface, 0)
    }

    companion object {
        @JvmStatic
        fun pickColorForName(context: Context, key: String?, isNumber: Boolean): Int {
            var key = key
            if (isNumber) {
                key = PhoneNumberUtils.normalizeNumber(key) ?: ""
            }
            else {
                key = key ?: ""
            }
            val colors = context.resources.obtainTypedArray(R.array.contact_name_colors)
            val colorIndex = Math.abs(key.hashCode() % colors.length())
            val colorResId = colors.getResourceId(colorIndex, R.color.cbrand_02)
            val retained = context.getColor(colorResId)
            // The color is read before the TypedArray is recycled.
            colors.recycle()
            return retained
        }
    }
}
