/*
 * A grab bag of stateless helpers used across the app's screens: accessibility announcements and
 * heading marks, French phone, date, duration, size and euro formatting, theme attribute lookups,
 * Glide image loading, and fragment swaps into R.id.root_container. The object holds no mutable
 * state; its only fields are colors computed once when AppUtils is first touched. Most helpers
 * take their Context or FragmentActivity as an argument and return a new value. Several fall back
 * to the input, a default or the current time instead of throwing when parsing fails.
 */
package app.util5

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.config4.UrlResolver

import com.bumptech.glide.Glide
import com.orange.care.core.ui.settings.SettingsEditAppearanceActivity
import com.orange.mysosh.R

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

object AppUtils {

    val GREEN_COLOR = Color.parseColor("#32C832")

    /**
     * Picked from UrlResolver.useSoshTheme once, when the object initializes, so a later change to
     * that flag is not reflected here.
     */
    val defaultColor = Color.parseColor(if (UrlResolver.useSoshTheme) "#E3295E" else "#F15E00")

    init {
        Color.parseColor(if (UrlResolver.useSoshTheme) "#E3295E" else "#F15E00")
        Color.parseColor(if (UrlResolver.useSoshTheme) "#E3295E" else "#F15E00")
    }


    @JvmStatic
    fun markAsHeading(view: View) {
        // On API 28 and later the work goes to AccessibilityUtil; below that, a delegate flags the
        // node as a heading before the default node setup runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            AccessibilityUtil.setFocusableForScreenReader(view);
        else ViewCompat.setAccessibilityDelegate(
                view,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        info.setHeading(true)
                        super.onInitializeAccessibilityNodeInfo(host, info)
                    }
                })
    }


    @JvmStatic
    fun announceForAccessibility(context: FragmentActivity, text: String?, target:View) {
        val accessibilityManager = context.getSystemService(
                Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // sendAccessibilityEvent throws IllegalStateException when accessibility is off, so this
        // early return is required, not an optimization.
        if (!accessibilityManager.isEnabled) {
            return
        }

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(text)
        event.isEnabled = target.isEnabled
        event.className = context.javaClass.getName()
        event.packageName = context.getPackageName()

        // Setting the source ties the announcement to the target view, so services treat it as
        // coming from that view rather than from the window.
        event.setSource(target)
        accessibilityManager.sendAccessibilityEvent(event)
    }

    fun appendColoredText(builder: StringBuilder, color : Int, coloredText : String, appendedText: Any?)
    {
        // The color Int goes in as its decimal value, and a null appendedText becomes the text
        // "null". For example, Color.RED gives color="-65536".
        val htmlColor = "<font color=\"$color\">"
        builder.append("$htmlColor$coloredText</font>$appendedText<br/>")
    }

    @JvmStatic
    fun hideKeyboard(activity: FragmentActivity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun formatPhoneNumber(rawPhoneNumber : String?) : String? {
        var p : String? = rawPhoneNumber

        // p starts as the raw input and is reassigned only for 10 or 14 characters, so any other
        // length comes back exactly as given, spaces and +33 included.
        if (rawPhoneNumber!=null) {

           //Replace white chars
            var number = rawPhoneNumber.replace("\\s+".toRegex(), "")

            //Replace 0033, +33 or 33 by 0 at the beginning
            if(number.startsWith("0033")) {
                number = number.substring(4)
                number = "0$number"
            }
            // The prefix checks run in sequence on the already rewritten value. For example, "+33
            // 6 12 34 56 78" loses its spaces, becomes "0612345678" here, no longer starts with
            // "33", and is split into five pairs.
            if(number.startsWith("+33")) {
                number = number.substring(3)
                number = "0$number"
            }
            if(number.startsWith("33")) {
                number = number.substring(2)
                number = "0$number"
            }

            //Split packages of 2 char
            if (!number.contains("\\s") && number.length==10) {
                val p1 = number.substring(0, 2)
                val p2 = number.substring(2, 4)
                val p3 = number.substring(4, 6)
                val p4 = number.substring(6, 8)
                val p5 = number.substring(8, 10)
                // The pairs are joined with non-breaking spaces so the number never wraps across
                // lines.
                p = String.format("%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s", p1, p2, p3, p4, p5)
            } else if (!number.contains("\\s") && number.length==14) {
                val p1 = number.substring(0, 2)
                val p2 = number.substring(2, 4)
                val p3 = number.substring(4, 6)
                val p4 = number.substring(6, 8)
                val p5 = number.substring(8, 10)
                val p6 = number.substring(10, 12)
                val p7 = number.substring(12, 14)
                p = String.format("%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s\u00A0%s", p1, p2, p3, p4, p5, p6, p7)
            }
        }

        return p
    }

    fun normalizePhoneNumber(rawPhoneNumber : String?) : String? {
        // For the 10 and 14 character cases this undoes the pair split. Other lengths keep their
        // country prefix, because only the whitespace is removed from the raw input.
        var p: String? = formatPhoneNumber(rawPhoneNumber)
        if (p!=null) {
            //Remove white chars, the non-breaking spaces formatPhoneNumber puts too (Android's \s holds them, the JVM's does not)
            p = p.replace("[\\s\u00A0]".toRegex(), "")
        }
        return p
    }

    fun parseColorOrDefault(rawColorCode : String, defaultColorInt : Int) : Int {
        var color = defaultColorInt
        if (!TextUtils.isEmpty(rawColorCode)) {
            try {
                // A code with or without the leading '#' is accepted, so "FF0000" and "#FF0000"
                // give the same color.
                if (rawColorCode.startsWith("#")) {
                    color = Color.parseColor(rawColorCode)
                } else {
                    color = Color.parseColor("#$rawColorCode")
                }
            } catch (iae: IllegalArgumentException) {
                // Empty or unparseable codes both yield defaultColorInt, so the caller always gets
                // a usable color.
                color = defaultColorInt
            }
        }
        return color
    }

    @JvmStatic
    fun parseIsoDate(isoDate : String) : Date? {
        val iso_dateformat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH)
        return try {
            iso_dateformat.parse(isoDate)
        } catch (e: ParseException) {
            // A parse failure returns the current time rather than null, so callers cannot tell a
            // bad string from a date of now.
            val now = Calendar.getInstance()
            now.time
        }
    }

    @JvmStatic
    fun reformatDate(pOutputPattern: String?, pDate: String?,pInputPattern: String? ): String? {
        var output = pOutputPattern
        var input = pInputPattern
        if (output == null)
            output = "dd/MM/yyyy"
        if (input == null)
            input = "yyyy-MM-dd'T'HH:mm:ss"

        val inputFormat = SimpleDateFormat(input, Locale.getDefault())
        // Only this exact pattern is parsed as UTC; every other input pattern uses the device time
        // zone.
        if (input == "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            SimpleDateFormat(output, Locale.getDefault()).format(inputFormat.parse(pDate))
        } catch (e: ParseException) {
            // When parsing fails, the original string is shown unchanged instead of an error.
            pDate
        }
    }

    fun reformatFrenchDate(pOutputPattern: String?, pDate: String?): String? {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        return try {
            // Any exception, including a null pattern or date, returns pDate unchanged.
            SimpleDateFormat(pOutputPattern, Locale.FRENCH).format(inputFormat.parse(pDate))
        } catch (e: Exception) {
            pDate
        }
    }

    @JvmStatic
    fun toLongFrenchDate(pDate: String?): String? {
        if (pDate == null || pDate.length == 0)
            return null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        return try {
            // "d MMMM yyyy" in the French locale writes the day without padding and the month name
            // in full, lowercase, in French.
            SimpleDateFormat("d MMMM yyyy", Locale.FRENCH).format(inputFormat.parse(pDate))
        } catch (e: ParseException) {
            pDate
        }
    }

    fun loadImage(context : Context?, imageView: ImageView?, imageUrl : String?) {
        // Both arguments are force-unwrapped, so a null context or imageView throws before Glide
        // is called.
        Glide.with(context!!).load(imageUrl)
                .thumbnail(Glide.with(context).load(0))
                .into(imageView!!);
    }

    fun loadImageWithTransform(context : Context?, imageView: ImageView?, imageUrl : String?, loadingRes : Int) {
        Glide.with(context!!).load(imageUrl)
                .transform(RemoveWhiteSpaceTransform())
                .thumbnail(Glide.with(context).load(loadingRes)).into(imageView!!);
    }

    fun buildImageUrl(context: Context, imageUrl: String?): String? {
        val maxHeight : Int =
            try {
                // The height comes from a resource, with 285 used if the resource is absent from
                // this build.
                context.getResources().getInteger(R.integer.big_push_image_size)
            } catch (e1: Resources.NotFoundException) {
                285
            }

        // Only the literal token $(FORMAT_NAME) is replaced, by the breakpoint chosen for that
        // height. A null URL returns null.
        return imageUrl?.replace("\$(FORMAT_NAME)", BreakpointUtil.getBreakpoint(maxHeight).toString())
    }
    fun formatMonthYear(postDate : String?) : String {
        val output = SimpleDateFormat("MMMM yyyy", Locale.FRENCH)
        var d : Date? = null

        // Try each known pattern until one parses the date
        var i = 0
        // Patterns from DateUtils2 are tried in order, parsed in the device locale; the first one
        // that succeeds stops the loop.
        while (i < app.util5.DateUtils2.dateFormatPatterns.size) {
            val dateFormatPattern = app.util5.DateUtils2.dateFormatPatterns[i]
            if (postDate != null) {
                try
                {
                    val input = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
                    d = input.parse(postDate) ?: Date()
                    break
                } catch (e: Exception) {
                    e.message
                }
            }
            i += 1
        }

        // A null postDate, or one that no pattern parses, is shown as the current month.
        val stringposter = output.format(d ?: java.util.Date())
        // French month names are lowercase, so the first letter is titlecased, for example
        // "janvier" becomes "Janvier".
        return stringposter.replaceFirstChar { it.titlecase() }
    }

    /**
     * Opens the appearance settings screen and calls onClosed once it is left, so the caller can
     * show the mode chosen there.
     */
    @JvmStatic
    fun updateAppearanceInSettings(activity: FragmentActivity, onClosed: () -> Unit) {
        var launcher: ActivityResultLauncher<Intent>? = null
        // Registering on the registry directly, rather than through registerForActivityResult,
        // allows this to run after onCreate. Such a launcher is not tied to a lifecycle, so the
        // callback unregisters it itself. launcher is declared first so the lambda can capture it.
        launcher = activity.activityResultRegistry.register("appearance_settings",
            ActivityResultContracts.StartActivityForResult()) {
            launcher?.unregister()
            onClosed()
        }
        launcher.launch(Intent(activity, SettingsEditAppearanceActivity::class.java))
    }

    @JvmStatic
    fun getThemeColor(context: Context, attr: Int) : Int {
        val themeResId = getThemeResourceId(context, attr)
        // If the attribute is missing, the id is 0 and getColor throws
        // Resources.NotFoundException.
        return context.resources.getColor(themeResId)
    }

    @JvmStatic
    fun getThemeResourceId(context: Context, attr: Int) : Int {
        val attrs  = intArrayOf(attr)
        // The attribute is resolved against the main theme resource from ThemeHelper, not against
        // whatever theme the context currently has.
        val ta = context.theme.obtainStyledAttributes(app.config4.CoreApplication.ThemeHelper.getMainThemeRes(), attrs)
        val resourceId = ta.getResourceId(0, 0)
        // TypedArray instances are pooled, so it must be recycled once the id is read.
        ta.recycle()
        return resourceId
    }

    fun getStyledResourceId(context: Context, styleRes : Int, attr: Int) : Int {
        val attrs  = intArrayOf(attr)
        // A styleRes of zero or less falls back to the main theme.
        val ta = context.theme.obtainStyledAttributes(if (styleRes>0) styleRes else app.config4.CoreApplication.ThemeHelper.getMainThemeRes(), attrs)
        val resourceId = ta.getResourceId(0, 0)
        ta.recycle()
        return resourceId
    }

    fun formatDuration(seconds: Int) : String {
        val hours  = seconds / 3600;
        var min : Int
        // Once there is at least an hour, leftover seconds are dropped. For example, 3725 gives "1
        // h 2 min".
        if (hours > 0) {
            min = (seconds - hours * 3600) / 60
            var result = "$hours\u00A0h"
            if (min != 0) {
                result += "\u00A0$min\u00A0min"
            }
            return result
        }

        // Under an hour, minutes and seconds are shown: 125 gives "2 min 5 s" and 45 gives "45 s".
        min = seconds / 60
        if (min > 0) {
            var result = "$min\u00A0min"
            val s = seconds % 60
            if (s != 0) {
                result += "\u00A0$s\u00A0s"
            }
            return result
        }
        else
            return "$seconds\u00A0s"
    }


    fun formatFileSize(bytes: Int): String {
        if (bytes == 0) return "0\u00A0Ko"
        val fullSuffixArray = arrayOf("Ko", "Mo", "Go", "To")
        // The unit index is floor(log base 1024 of bytes). For example, 1536 gives index 1, and
        // dividing by 1024 gives 1.5, printed with up to two decimals.
        val unitIndex = (log10(bytes.toDouble()) / log10(1024.0)).toInt()
        val unitValue: Double = bytes / 1024.0.pow(unitIndex.toDouble())
        val roundedValue = DecimalFormat("#,##0.##").format(unitValue)
        return "$roundedValue\u00A0${fullSuffixArray[unitIndex]}"
    }

    fun intentToBundle(intent : Intent?) : Bundle {
        val ib = Bundle()
        if (intent!=null) {
            val data = intent.data
            if (data != null)
                // The URI is stored under "_uri" before the extras are merged, so an extra with
                // that same key would overwrite it.
                ib.putParcelable("_uri", data)

            val extras = intent.extras
            if (extras != null)
                ib.putAll(intent.extras)
        }
        return ib
    }

    @JvmStatic
    fun isTablet(context: Context?): Boolean {
        if (context != null) {
            return context.resources.getBoolean(R.bool.tablet)
        }
        return false
    }

    @JvmStatic
    fun localizeEuroSymbols(context: Context, source: String?): String? {
        if (source != null) {
            // The per-unit pair is replaced first. If the plain euro text occurs inside the
            // per-unit text, reversing the order would break that larger match.
            var temp = source.replace(context.getString(R.string.common_a11_euro_per_to_be_replaced), context.getString(R.string.common_a11_euro_per_replacement))
            if (temp != null) {
                temp = temp.replace(context.getString(R.string.common_a11_euro_to_be_replaced),
                        context.getString(R.string.common_a11_euro_replacement))
            }
            return temp
        }
        return null
    }

    @JvmStatic
    fun formatEuroAmount(cents: Int, context: Context): String {
        val isNegative = cents < 0
        val intAbsoluteCents = abs(cents)
        val remaining = intAbsoluteCents % 100
        // The value is split on its absolute value so the sign is written once. For example, -1234
        // gives "12,34", then "-12,34", and -5 gives "-0,05".
        var euros = intAbsoluteCents / 100

        var amountText = euros.toString()
        amountText += "," + DecimalFormat("00").format(remaining)

        if (isNegative) {
            amountText = "-$amountText"
        }

        // The finished amount is placed into the common_euro string with French locale formatting.
        return String.format(Locale.FRENCH, context.getString(R.string.common_euro), amountText)
    }

    fun addFragment(frmAct : FragmentActivity, frgMagt: Fragment?, frgTag: String?) {
        val fom: FragmentManager = frmAct.supportFragmentManager
        val fT: FragmentTransaction = fom.beginTransaction()
        // Despite the name, the fragment replaces the container's content. The transaction goes on
        // the back stack under frgTag, so Back restores the previous fragment.
        fT.addToBackStack(frgTag)
        fT.replace(R.id.root_container, frgMagt!!, frgTag)
        fT.commit()
    }

    @JvmStatic
    fun replaceFragment(frmAct : FragmentActivity, frgMagt: Fragment?, frgTag: String?) {
        val fom: FragmentManager = frmAct.supportFragmentManager
        val fT: FragmentTransaction = fom.beginTransaction()
        // With no back stack entry here, Back does not return to the fragment being replaced.
        fT.replace(R.id.root_container, frgMagt!!, frgTag)
        fT.commit()
    }

    fun rotateArrow(img : ImageView, expanded: Boolean) {
        val fromDegrees: Float = if (expanded) 180.0f else 0.0f
        val toDegrees: Float = if (expanded) 0.0f else 180.0f
        // Rotation pivots on the view's centre. expanded true turns the arrow from 180 back to 0
        // degrees.
        val rotate = RotateAnimation(fromDegrees,
                toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)

        rotate.setDuration(200)
        rotate.setInterpolator(LinearInterpolator())
        // fillAfter keeps the final angle; without it the arrow would snap back once the 200 ms
        // animation ends.
        rotate.setFillAfter(true)
        img.startAnimation(rotate)
    }

}
