/*
 * Reads the splash attributes from the activity theme and, when postSplashScreenTheme resolves,
 * switches the activity to that theme. A single TypedValue is reused, so each resolveAttribute
 * call overwrites the previous result. setKeepOnScreenCondition stores the condition and registers
 * a ViewPreDrawWaiter on the content view. SplashScreenCompat overrides both open methods.
 */
package app.view

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.orange.care.core.ui.ChatSdkHolder
import com.orange.care.core.ui.SplashScreenActivity
import com.orange.mysosh.R

/** Resolves the splash screen theme attributes of a [SplashScreenActivity]. */
open class SplashScreenBase(val activity: SplashScreenActivity) {

    /**
     * FalseCondition is used until setKeepOnScreenCondition replaces it.
     */
    var keepOnScreenCondition: KeepOnScreenCondition = FalseCondition()

    open fun applyTheme() {
        val typedValue = TypedValue()
        val currentTheme: Resources.Theme = activity.theme

        currentTheme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)

        // The icon drawable is fetched only when the animated icon attribute resolves.
        if (currentTheme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            @Suppress("UNUSED_VARIABLE")
            val animatedVectorDrawable = currentTheme.getDrawable(typedValue.resourceId)
        }

        currentTheme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)

        // The post-splash theme is applied last, after all splash attributes have been read from
        // the current theme.
        applyPostSplashTheme(currentTheme, typedValue)
    }

    open fun setKeepOnScreenCondition(condition: ChatSdkHolder) {
        this.keepOnScreenCondition = condition

        val contentView = activity.findViewById<View>(android.R.id.content)
        // Each call adds another waiter; earlier waiters are not removed here.
        contentView.viewTreeObserver.addOnPreDrawListener(ViewPreDrawWaiter(this, contentView))
    }

    /** Switches the activity to the post-splash theme when the current theme defines one. */
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // A resourceId of 0 names no resource, so setTheme is skipped in that case.
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val themeResId = typedValue.resourceId
            if (themeResId != 0) {
                activity.setTheme(themeResId)
            }
        }
    }
}
