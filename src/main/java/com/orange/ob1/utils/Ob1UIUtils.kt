/*
 * Groups view helpers: colour parsing with a fallback, dp and px conversion by screen density,
 * collapse and expand animations, price formatting from cents, lookups of avatar descriptions and
 * icons by string id, and copying an Intent into fragment arguments. Lookups by attribute go
 * through getRessourceValue, which delegates to Ob1CoreUIUtils. Callers use its result as a colour
 * or drawable resource id. The object holds only constants and a fixed list, so its functions can
 * be called in any order.
 */
package com.orange.ob1.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics.DENSITY_DEFAULT
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.jobs.JobTagFormatter
import com.orange.ob1.asset.R
import java.text.DecimalFormat
import util.StringUtils

@SuppressLint("ResourceType")
public object Ob1UIUtils {

    private const val MAX_PROGRESS = 1000
    private const val TAG = "Ob1UIUtils"
    private const val DIESE = "#"


    @ColorInt
    @JvmStatic
    public fun getColor(colorCode: String?, @ColorInt defaultColor: Int): Int {
        // A null or empty code skips parsing and returns defaultColor.
        if (colorCode != null && colorCode.isNotEmpty()) {
            try {
                // Color.parseColor needs a leading '#', so a bare code such as "ff0000" gets one
                // and is parsed as "#ff0000". A malformed code throws IllegalArgumentException,
                // which is caught below, and defaultColor is returned.
                if (colorCode.startsWith(DIESE)) {
                    return Color.parseColor(colorCode)
                } else {
                    return Color.parseColor(DIESE + colorCode)
                }
            } catch (e: IllegalArgumentException) {
                // invalid color code, fall back to the default color
            }

        }
        return defaultColor
    }

    /**
     * Converts a dimension value in dp to corresponding size in pixels
     *
     * @param context The android context
     * @return a value in pixels
     */
    @JvmStatic
    public fun getDimensionValuePixelSize(context: Context, dimensionValue: Int): Int {
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale factor. For example, 16 dp
        // at 480 dpi becomes 16 * 3 = 48 px, and toInt truncates any fraction.
        val density = context.resources.displayMetrics.densityDpi.toFloat()

        return (dimensionValue * (density / DENSITY_DEFAULT)).toInt()
    }

    /**
     * Converts a px to corresponding size in dp
     *
     * @param context The android context
     * @return a value in dp
     */
    @JvmStatic
    public fun getPixelSizeDimensionValue(context: Context, dimensionValue: Float): Int {
        val density = context.resources.displayMetrics.densityDpi.toFloat()

        // This is the inverse of the dp conversion: 48 px at 480 dpi becomes 48 / 3 = 16 dp,
        // truncated toward zero.
        return (dimensionValue / (density / DENSITY_DEFAULT)).toInt()
    }

    @ColorInt
    @JvmStatic
    public fun getRessourceColor(context: Context, @AttrRes attrID: Int): Int {
        // The attribute is first turned into a resource id, and that id is then read as a colour
        // from the context's resources.
        return getRessourceValue(context, attrID).run { context.resources.getColor(this) }
    }

    @AnyRes
    @JvmStatic
    public fun getRessourceValue(context: Context, @AttrRes attrID: Int): Int {
        // Delegates to Ob1CoreUIUtils with only the context. The overload at the end of this
        // object also passes an explicit theme style.
        return Ob1CoreUIUtils.getRessourceValue(context, attrID)
    }

    public fun collapse(view: View) {
        // Starts from the height measured in the last layout pass, so the view should already have
        // been measured. A view that has never been measured reports 0.
        val initialHeight = view.measuredHeight

        val a = CollapseAnimation(view, initialHeight)
        // The duration in ms equals the height in dp, so the speed stays the same for any size.
        // For example, 300 px at density 3.0 lasts 100 ms.
        a.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(a)
    }

    public fun expand(view: View) {
        // Measures at the parent's exact width with unbounded height to find the natural content
        // height. The parent must be a View, otherwise this cast throws.
        val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY)
        val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight = view.measuredHeight

        // The height is set to 0 before starting so the full content does not flash on the first
        // frame.
        view.layoutParams.height = 0
        val a = ExpandAnimation(view, targetHeight)
        // Uses the same dp-based duration as collapse.
        a.duration = (targetHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(a)
    }

    /**
     * The input is in cents. The sign is removed first and added back at the end, so the modulo
     * and division work on a positive amount.
     */
    public fun formatPrice(price: Int): String {
        val isNegative = price < 0
        val pricePositive = Math.abs(price)
        // For example, -1205 gives cents 5 and euros 12.
        val cents = pricePositive % 100
        val euros = pricePositive / 100

        // Cents are padded to two digits, so 5 becomes "05". A whole amount (cents 0) passes an
        // empty suffix, so no decimal part is added.
        val centsFormat = DecimalFormat("00").run { this.format(cents) }
        var priceString = JobTagFormatter.joinIntAndString(euros, if (cents != 0) StringUtils.concat(",", centsFormat) else "")

        // For -1205, a minus sign is placed before the joined result of 12 and ",05".
        return if (isNegative) {
            StringUtils.concat("-", priceString)
        } else {
            priceString
        }
    }

    @SuppressLint("ResourceType")
    public fun getContentDescriptionForAvatarId(context: Context, @AvatarId id: String?): String {
        // Ids "1" to "20" each have their own string. Null, "0", "21" and any other value fall
        // back to the avatar 21 description.
        @StringRes
        val labelIdRes = when (id) {
            "1" -> R.string.ob1_content_description_avatar_1
            "2" -> R.string.ob1_content_description_avatar_2
            "3" -> R.string.ob1_content_description_avatar_3
            "4" -> R.string.ob1_content_description_avatar_4
            "5" -> R.string.ob1_content_description_avatar_5
            "6" -> R.string.ob1_content_description_avatar_6
            "7" -> R.string.ob1_content_description_avatar_7
            "8" -> R.string.ob1_content_description_avatar_8
            "9" -> R.string.ob1_content_description_avatar_9
            "10" -> R.string.ob1_content_description_avatar_10
            "11" -> R.string.ob1_content_description_avatar_11
            "12" -> R.string.ob1_content_description_avatar_12
            "13" -> R.string.ob1_content_description_avatar_13
            "14" -> R.string.ob1_content_description_avatar_14
            "15" -> R.string.ob1_content_description_avatar_15
            "16" -> R.string.ob1_content_description_avatar_16
            "17" -> R.string.ob1_content_description_avatar_17
            "18" -> R.string.ob1_content_description_avatar_18
            "19" -> R.string.ob1_content_description_avatar_19
            "20" -> R.string.ob1_content_description_avatar_20
            else -> R.string.ob1_content_description_avatar_21
        }
        return context.getString(labelIdRes)
    }

    /**
     * These ids get a fixed drawable instead of a numbered attribute. "settings" is the one
     * exception and is still resolved from an attribute.
     */
    private val NO_THEME_AVATAR = listOf("add", "settings", "maison_protegee", "maison_protegee_v2", "obs", "pro", "parnasse")

    /**
     * Gives an avatar id image, considering the id and the theme.
     * @param id the passed id, given by the user.
     * @param emotionalTheme the emotional theme linked to the service / tag.
     * @return the corresponding selector
     */
    @DrawableRes
    @SuppressLint("ResourceType")
    public fun getIconForAvatarId(context: Context, @AvatarId id: String?, emotionalTheme: String =""): Int {
        // Returned for null, "0", "21" and any unknown id.
        val defaultAvatar=R.drawable.common_icon_avatar_neutre_selector

        if (id!=null && id!="0" && id !="21") {
            val themeLen = emotionalTheme.length
            // Named ids are handled here, and "obs" and "pro" share one drawable.
            if (NO_THEME_AVATAR.contains(id)){ //no theme on some avatars
                return when (id) {
                    "add" -> R.drawable.common_icon_avatar_plus_selector
                    "settings" -> getRessourceValue(
                        context,
                        R.attr.ob1_icon_avatar_settings_selector
                    )
                    "maison_protegee" -> R.drawable.common_icon_avatar_maison_protegee_selector
                    "maison_protegee_v2" -> R.drawable.common_icon_avatar_maison_protegee_v2_selector
                    "obs", "pro" -> R.drawable.common_icon_avatar_obs_pro_selector
                    "parnasse" -> R.drawable.common_icon_avatar_parnasse_selector
                    else -> defaultAvatar
                }
            } else{ //avatar with or without theme
                // Numbered ids map to attributes, not drawables. getRessourceValue turns the
                // attribute into a drawable id using the context.
                val drawableId = when(id){
                    "1" -> R.attr.ob1_icon_avatar_1_flamingo_selector
                    "2" -> R.attr.ob1_icon_avatar_2_cactus_selector
                    "3" -> R.attr.ob1_icon_avatar_3_zebre_selector
                    "4" -> R.attr.ob1_icon_avatar_4_ours_selector
                    "5" -> R.attr.ob1_icon_avatar_5_rugby_selector
                    "6" -> R.attr.ob1_icon_avatar_6_tournesol_selector
                    "7" -> R.attr.ob1_icon_avatar_7_biscuit_selector
                    "8" -> R.attr.ob1_icon_avatar_8_moulin_selector
                    "9" -> R.attr.ob1_icon_avatar_9_citrouille_selector
                    "10" -> R.attr.ob1_icon_avatar_10_pinacolada_selector
                    "11" -> R.attr.ob1_icon_avatar_11_etoile_de_mer_selector
                    "12" -> R.attr.ob1_icon_avatar_12_pingouin_selector
                    "13" -> R.attr.ob1_icon_avatar_13_ananas_selector
                    "14" -> R.attr.ob1_icon_avatar_14_perroquet_selector
                    "15" -> R.attr.ob1_icon_avatar_15_barbapapa_selector
                    "16" -> R.attr.ob1_icon_avatar_16_cassette_selector
                    "17" -> R.attr.ob1_icon_avatar_17_glace_selector
                    "18" -> R.attr.ob1_icon_avatar_18_canard_selector
                    "19" -> R.attr.ob1_icon_avatar_19_chat_selector
                    "20" -> R.attr.ob1_icon_avatar_20_musculation_selector
                    else -> null
                }
                // An id that is neither "1" to "20" nor in the named list, such as "22", gets
                // defaultAvatar.
                return if (drawableId!=null) getRessourceValue(context,drawableId) else defaultAvatar
            }
        }else{
            return defaultAvatar
        }
    }

    /**
     * Permits to extract Uri and Extras from an Intent to be used as Fragment arguments.
     * @param intent The intent to extract from.
     * @return a Bundle that can be used as fragment arguments.
     */
    public fun intentToFragmentArguments(intent: Intent?): Bundle {
        // A null intent gives an empty Bundle.
        val args = Bundle()
        intent?.data?.let {
            // The data Uri is stored under the "_uri" key.
            args.putParcelable("_uri", it)
        }
        if (intent?.extras != null) {
            // Extras are copied after the Uri, so an extra with the key "_uri" replaces it.
            args.putAll(intent.extras);
        }
        return args
    }

    /**
     * Same lookup as the two-argument version, but an explicit theme style is also passed to
     * Ob1CoreUIUtils.
     */
    @AnyRes
    @JvmStatic
    public fun getRessourceValue(context: Context, @StyleRes theme: Int, @AttrRes attrID: Int): Int =
            Ob1CoreUIUtils.getRessourceValue(context, theme, attrID)
}
