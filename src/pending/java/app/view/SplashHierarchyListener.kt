package app.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import com.orange.care.core.ui.SplashScreenActivity

/**
 * A [ViewGroup.OnHierarchyChangeListener] that, once a [SplashScreenView] is added, computes its
 * system [WindowInsets] and then unregisters itself from the activity's decor view.
 */
class SplashHierarchyListener(compat: SplashScreenCompat, val activity: SplashScreenActivity) :
        ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        // Only a SplashScreenView triggers the work; other children added to the decor view are
        // ignored and the listener stays registered.
        if (child !is SplashScreenView) {
            return
        }

        val insets = WindowInsets.Builder().build()
        val outLocalInsets = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
        if (insets === child.rootView.computeSystemWindowInsets(insets, outLocalInsets)) {
            outLocalInsets.isEmpty
        }

        val vg = activity.window.decorView as ViewGroup
        // This clears whatever hierarchy listener the decor view holds, so later child additions
        // no longer reach this listener.
        vg.setOnHierarchyChangeListener(null)
    }

    override fun onChildViewRemoved(view: View?, view1: View?) {}
}
