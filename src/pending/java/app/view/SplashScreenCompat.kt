/*
 * Variant of SplashScreenBase whose applyTheme only applies the post-splash theme and installs a
 * hierarchy listener on the decor view. That listener reacts when a SplashScreenView is added and
 * then unregisters itself. setKeepOnScreenCondition keeps at most one ViewPreDrawListener
 * registered at a time.
 */
package app.view

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.orange.care.core.ui.ChatSdkHolder
import com.orange.care.core.ui.SplashScreenActivity

class SplashScreenCompat(activity: SplashScreenActivity) : SplashScreenBase(activity) {

    val hierarchyListener: SplashHierarchyListener = SplashHierarchyListener(this, activity)
    /**
     * Holds the last registered listener so that the next call can remove it.
     */
    var pendingPreDrawListener: ViewPreDrawListener? = null

    override fun applyTheme() {
        val currentTheme: Resources.Theme = activity.theme
        val typedValue = TypedValue()

        applyPostSplashTheme(currentTheme, typedValue)

        val vg = activity.window.decorView as ViewGroup
        // This replaces any hierarchy listener already set on the decor view.
        vg.setOnHierarchyChangeListener(hierarchyListener)
    }

    override fun setKeepOnScreenCondition(condition: ChatSdkHolder) {
        keepOnScreenCondition = condition
        val contentView = activity.findViewById<View>(android.R.id.content)
        // Remove the old listener
        val viewTreeObserver: ViewTreeObserver = contentView.viewTreeObserver
        // The observer is checked for isAlive because removing a listener from a dead
        // ViewTreeObserver throws IllegalStateException.
        if (pendingPreDrawListener != null && viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnPreDrawListener(pendingPreDrawListener)
        }
        pendingPreDrawListener = ViewPreDrawListener(this, contentView)
        viewTreeObserver.addOnPreDrawListener(pendingPreDrawListener)
    }
}
