/*
 * Keeps a toolbar in step with navigation: on each destination change it shows or hides the
 * toolbar, sets status-bar icon appearance, sets the title and picks a navigation icon. Toolbar
 * and window are held weakly, and the listener detaches itself once the toolbar is gone. One
 * DrawerArrowDrawable is created lazily and reused across changes, and updateNavigationIcon
 * applies whichever icon is chosen.
 */
package com.orange.authentication.manager

import androidx.core.content.ContextCompat

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsControllerCompat
import androidx.transition.TransitionManager
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import java.lang.ref.WeakReference

/**
 * A [NavController.OnDestinationChangedListener] that auto updates its label showing or hiding the [Toolbar] arrow as
 * necessary.
 */
internal class ToolbarDestinationListener(
    toolbar: Toolbar,
    window: Window,
    private val navController : NavController,
    private val alwaysShowNavigation : Boolean,
) : NavController.OnDestinationChangedListener {

    /** Weak reference to the [Toolbar] being updated. */
    private val toolbarRef = WeakReference(toolbar)

    /**
     * When this is cleared, status-bar and inset updates are skipped, but the toolbar itself is
     * still updated.
     */
    private val windowRef = WeakReference(window)

    /** The [Toolbar]'s [Context], used for obtaining drawables to display. */
    private val context : Context = toolbar.context

    /** The [DrawerArrowDrawable] for the toolbar. */
    private var arrowDrawable : DrawerArrowDrawable? = null

    /** The [ObjectAnimator] for the drawable progress. */
    private var progressAnimator : ValueAnimator? = null

    public fun setTitle(title : CharSequence?) {
        val toolbar = toolbarRef.get() ?: return
        toolbar.setTitle(title)
    }

    override fun onDestinationChanged(controller : NavController, destination : NavDestination, arguments : Bundle?) {
        val toolbar = toolbarRef.get()
        // With no toolbar left to update, the listener unregisters itself so the controller stops
        // calling it.
        if (toolbar == null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }

        // Graph nodes are skipped, so only leaf destinations change the toolbar.
        if (destination is NavGraph) return //only main destinations

        val window = windowRef.get()
        if (arguments?.getBoolean("hideToolbar") == true) {
            toolbar.visibility = View.GONE
            if (window != null) {
                val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
                // With the toolbar hidden, status-bar icons follow the theme: dark icons in light
                // mode and light icons in dark mode.
                val isDarkMode = (window.decorView.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES
                windowInsetsController.setAppearanceLightStatusBars(!isDarkMode)
                window.decorView.requestApplyInsets()
            }
        } else {
            toolbar.visibility = View.VISIBLE
            if (window != null) {
                val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
                // With the toolbar shown, status-bar icons are light whatever the theme.
                windowInsetsController.setAppearanceLightStatusBars(false)
                window.decorView.requestApplyInsets()
            }
        }

        //destination label

        val label = arguments?.getString("label") ?: destination.label

        // A "label" argument overrides the destination's own label; with neither, the previous
        // title stays.
        if (label != null) {
            setTitle(label)
        }

        //destination icon

        val showCloseIcon = arguments?.getBoolean("showCloseIcon")

        val hideBackArrow = arguments?.getBoolean("hideBackArrow")

        //destination back hierarchy arrow or close icon

        val topDestination = navController.previousBackStackEntry == null
        // An icon is shown on any destination with a previous back-stack entry, or everywhere when
        // alwaysShowNavigation is set.
        if (alwaysShowNavigation || !topDestination) {
            if (hideBackArrow == true) {
                updateNavigationIcon(null, 0)

            } else {
                // An existing drawable is reused and marked for animation; on first use it is
                // created, stored, and set straight to its end state.
                val (drawable, shouldAnimate) =
                    arrowDrawable
                        ?.let { it to true }
                        ?: (DrawerArrowDrawable(context)
                            .also { arrowDrawable = it } to false)

                // The close icon replaces the arrow when requested, falling back to the arrow if
                // the resource cannot be loaded; the arrow's progress is still updated below.
                val navigationIcon = if (showCloseIcon == true) {
                    ContextCompat.getDrawable(context, R.drawable.was_sdk_ic_close_navigation) ?: drawable
                } else drawable

                updateNavigationIcon(navigationIcon, R.string.wass_app_bar_navigate_up_description)

                // The running animator is cancelled first so two animations never drive the same
                // progress; a change arriving at 0.4 restarts from 0.4 to 1.
                if (shouldAnimate) {
                    val endValue = 1f
                    val startValue = drawable.getProgress()
                    progressAnimator?.cancel()
                    progressAnimator = ObjectAnimator.ofFloat(drawable, "progress", startValue, endValue).apply { start() }
                } else {
                    drawable.setProgress(1f)
                }
            }
        } else {
            updateNavigationIcon(null, 0)
        }
    }

    /**
     * Content description 0 clears the description, so a null icon with 0 removes both.
     */
    private fun updateNavigationIcon(icon : Drawable?, contentDescription : Int) {
        val toolbar = toolbarRef.get() ?: return

        // Animate the removal of a navigation icon that is currently shown.
        val isTopLevelDestination = icon == null && toolbar.navigationIcon != null
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationContentDescription(contentDescription)
        if (isTopLevelDestination) {
            TransitionManager.beginDelayedTransition(toolbar, null)
        }
    }

}
