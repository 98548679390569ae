/*
 * Gathers stateless UI helpers used from the Ob1 UI layer. The theme helpers turn a theme
 * attribute into a resource id, color or boolean, and isThemeDark and isThemeSosh build on the
 * boolean lookup. Other helpers parse color strings, convert between dp and pixels with
 * densityDpi/160 as the scale, animate a view's height to or from zero, format cent amounts, copy
 * an Intent into a Bundle and forward to Ob1Snackbar.
 */
package com.orange.ob1.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.orange.ob1.R
import com.orange.ob1.ui.Ob1Snackbar
import java.text.DecimalFormat

object Ob1CoreUIUtils {
    private const val DIESE = "#"
    private const val TAG = "Ob1CoreUIUtils"

    private const val MAX_PROGRESS = 1000

    // Reference density (mdpi)
    private const val HARDCODED_DPI = 160

    @JvmStatic
    fun getRessourceColor(context: Context, i: Int): Int {
        // Works in two steps: the attribute is first resolved against the context's theme to a
        // color resource id, and that id is then read from the resources.
        val textColor = getRessourceValue(context, i)
        return context.resources.getColor(textColor)
    }

    @JvmStatic
    fun getRessourceValue(context: Context, i: Int): Int {
        val attrs = intArrayOf(i)
        val array = context.theme.obtainStyledAttributes(attrs)
        // Index 0 matches the single attribute in attrs, and 0 is returned when the theme gives no
        // resource reference for it. The TypedArray must be recycled after reading because it is
        // pooled.
        val id = array.getResourceId(0, 0)
        array.recycle()
        return id
    }
    @JvmStatic
    fun getRessourceValue(context: Context, theme : Int, i: Int): Int {
        // A theme of 0 or less falls back to the Ob1_Orange_Core style, and the attribute is read
        // from that style rather than from the context's applied theme.
        val resourceId: Int = if(theme > 0) theme else R.style.Ob1_Orange_Core
        val attrs = intArrayOf(i)
        val array = context.theme.obtainStyledAttributes(resourceId, attrs)
        val id = array.getResourceId(0, 0)
        array.recycle()
        return id
    }

    @JvmStatic
    fun getRessourceValue(i: Int, context: Context) : Int{

        val outValue = TypedValue()
        val theme: Resources.Theme = context.theme
        // Passing true follows references, so resourceId holds the final resource. It stays 0 if
        // the attribute is missing or resolves to a literal value.
        theme.resolveAttribute(i, outValue, true)
        val background = outValue.resourceId
        return background

    }

    @JvmStatic
    fun getRessourceBoolean(context: Context, i: Int): Boolean{
        val attrs = intArrayOf(i)
        val array = context.theme.obtainStyledAttributes(attrs)
        // Returns false when the theme does not define the attribute.
        val theme = array.getBoolean(0, false)
        array.recycle()
        return theme
    }

    @JvmStatic
    fun getColor(colorCode: String?, defaultColor: Int): Int {
        // Null or empty input returns defaultColor. A missing '#' is added, so "FF0000" is parsed
        // as "#FF0000". A string Color.parseColor rejects also falls back to defaultColor.
        if (colorCode != null && colorCode.isNotEmpty()) {
            try {
                return if (colorCode.startsWith(DIESE)) {
                    Color.parseColor(colorCode)
                } else {
                    Color.parseColor(DIESE + colorCode)
                }
            }
            catch (e: IllegalArgumentException) {
                return defaultColor
            }

        } else {
            return defaultColor
        }
    }

    @JvmStatic
    fun getDimensionValuePixelSize(context: Context, dimensionValue: Int): Int {
        val density = context.resources.displayMetrics.densityDpi.toFloat()
        val defaultDPI = HARDCODED_DPI.toFloat()
        // Scales by densityDpi/160 and truncates. For example, 16 at 480 dpi gives 3 × 16 = 48 px.
        return ((density / defaultDPI) * dimensionValue).toInt()
    }

    @JvmStatic
    fun getPixelSizeDimensionValue(context: Context, dimensionValue: Float): Int {
        val density = context.resources.displayMetrics.densityDpi.toFloat()
        val defaultDPI = HARDCODED_DPI.toFloat()
        // Inverse of getDimensionValuePixelSize, also truncated: 50 px at 480 dpi gives 16, not
        // 16.67.
        return (dimensionValue / (density / defaultDPI)).toInt()
    }

    fun collapse(view: View) {
        // Uses the height from the view's last measure pass. The height then shrinks linearly and
        // ends at exactly 0; the view's visibility is not changed.
        val initialHeight = view.measuredHeight

        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    view.layoutParams.height = 0
                } else {
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                }
                view.requestLayout()
            }

            // Tells the framework that this animation changes the view's bounds, so layout runs on
            // each frame.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Utilisation de la vitesse du DP constante
        a.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        // Duration in milliseconds equals the height in dp. For example, 300 px at density 2.0
        // gives 150 ms.
        view.startAnimation(a)
    }

    fun expand(view: View) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        // Measures at the parent's exact width with unbounded height to get the natural content
        // height. The width is 0 when the parent is not a View.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val initialHeight = view.measuredHeight
        // Starts the view at zero height so the first frame does not flash at full size.
        view.layoutParams.height = 0

        val a = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                view.layoutParams.height =
                        if (interpolatedTime == 1f)
                            // The last frame switches to wrap-content instead of a fixed pixel
                            // height, so the view can follow later content changes.
                            WindowManager.LayoutParams.WRAP_CONTENT
                        else
                            (initialHeight * interpolatedTime).toInt()
                view.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        a.duration = (initialHeight / view.context.resources.displayMetrics.density).toInt().toLong()
        view.startAnimation(a)
    }

    /**
     * Takes an amount in cents and uses a comma as the decimal separator. For example, -1205 gives
     * "-12,05", 1200 gives "12" and 7 gives "0,07".
     */
    fun formatPrice(price: Int): String{
        var currencyValueInEuro = price
        val isNegative = currencyValueInEuro < 0

        currencyValueInEuro = Math.abs(currencyValueInEuro)

        val centimes = currencyValueInEuro % 100
        val euros = currencyValueInEuro / 100
        // The "00" pattern pads single-digit cents, so 5 becomes "05".
        val centimesFormatted = if (centimes == 0) "" else ",${DecimalFormat("00").format(centimes)}"
        var formatedPrice = "$euros$centimesFormatted"

        if (isNegative) {
            formatedPrice = "-$formatedPrice"
        }
        return formatedPrice
    }

    fun intentToFragmentArguments(intent: Intent?): Bundle {
        val arguments = Bundle()
        // A null intent yields an empty Bundle. Extras are copied after the URI, so an extra named
        // "_uri" replaces it.
        if (intent != null) {
            val uri = intent.data
            if (uri != null) {
                arguments.putParcelable("_uri", uri)
            }
            if (intent.extras != null) {
                arguments.putAll(intent.extras)
            }
        }
        return arguments
    }

    fun isThemeDark(context: Context): Boolean {
        // Reads a private boolean theme attribute and returns false when the current theme leaves
        // it unset.
        return getRessourceBoolean(context, R.attr.private_ob1_theme_dark)
    }

    fun isThemeSosh(context: Context): Boolean {
        return getRessourceBoolean(context, R.attr.private_ob1_theme_sosh)
    }

    /**
     * Create and show OB1 Snackbar
     * @param v : rootView
     * @param anchor Snackbar will be anchored on this view
     * @param duration snackbar duration
     * @param icon icon of the snackbar
     * @param description content description
     * @param action string resource of the action button
     * @param actionLabel label of action button
     * @param onClickListener action for action button
     * @param progress shows progress when true
     */
    @Deprecated(message = "Use Ob1Snackbar.make().show() instead", replaceWith = ReplaceWith(expression = "Ob1Snackbar.make(v, anchor, description, null, icon, actionLabel, action, Ob1Snackbar.Mode.REGULAR, progress, duration, onClickListener).show()", imports = arrayOf("com.orange.ob1.ui.Ob1Snackbar")))
    fun showOb1Snackbar(v: View,
                        anchor: View? = null,
                        @BaseTransientBottomBar.Duration duration: Int,
                        @DrawableRes icon:Int?,
                        description: String,
                        @StringRes action: Int? = null,
                        actionLabel: String? = null,
                        onClickListener: (() -> Unit)? = null,
                        progress: Boolean? = null) {

        // Passes null in the fourth position, uses REGULAR mode and treats a null progress as
        // false. The listener is wrapped, so a null onClickListener still yields a callback that
        // does nothing.
        Ob1Snackbar.make(v, anchor, description, null, icon, actionLabel, action, Ob1Snackbar.Mode.REGULAR, progress
                ?: false, duration, {
            onClickListener?.invoke()
        })
                .show()
    }


}
