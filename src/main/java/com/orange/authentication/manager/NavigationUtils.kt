/*
 * Wraps Navigation component calls for fragments and toolbars. The extension functions wire a
 * toolbar's up button to a NavController and navigate from a fragment. The NavigationUtils object
 * forwards to them as static methods for callers that pass the receiver explicitly. Both navigate
 * functions catch the IllegalArgumentException that NavController throws for a destination or
 * action it cannot reach, and report it through traceUnexpectedError, so a bad navigation is
 * logged instead of crashing.
 */
package com.orange.authentication.manager

import android.os.Bundle
import android.view.Window
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

fun Toolbar.setupToolbarNavigation(
    navController: NavController,
    window: Window,
    alwaysShowNavigation: Boolean,
    onNavigate: (() -> Unit)?
) {
    // Each call adds a further listener to the controller, so repeated setup on the same
    // controller leaves several registered.
    navController.addOnDestinationChangedListener(ToolbarDestinationListener(this, window, navController, alwaysShowNavigation))
    setNavigationOnClickListener {
        // A non-null onNavigate replaces the default up navigation entirely; it does not run
        // before it.
        if (onNavigate != null) {
            onNavigate.invoke()
        } else {
            navController.navigateUp()
        }
    }
}

@MainThread
fun Fragment.navigate(directions: NavDirections, navOptions: NavOptions? = null) {
    try {
        // With the default null navOptions, the controller falls back to the options defined on
        // the action in the navigation graph.
        this.findNavController().navigate(directions.actionId, directions.arguments, navOptions)
    } catch (e: IllegalArgumentException) {
        traceUnexpectedError("navigate failed $directions", e)
    }
}

@MainThread
fun Fragment.navigateWithId(
    @IdRes id: Int,
    bundle: Bundle? = null,
    useSlideUp: Boolean = false,
    popUpToId: Int? = null,
    popUpInclusive: Boolean = false
) {
    try {
        // Options are built fresh on each call: vertical slide animations when useSlideUp is true,
        // horizontal slides otherwise.
        this.findNavController().navigate(id, bundle, navOptions {
            anim {
                if (useSlideUp) {
                    this.enter = R.anim.wass_slide_in_up
                    this.exit = R.anim.wass_slide_out_up
                    this.popEnter = R.anim.wass_slide_in_up
                    this.popExit = R.anim.wass_slide_out_down
                } else {
                    this.enter = R.anim.slide_in_right
                    this.exit = R.anim.slide_out_left
                    this.popEnter = R.anim.slide_in_left
                    this.popExit = R.anim.slide_out_right
                }
            }
            // With a null popUpToId the back stack is left as is. Otherwise, entries above that
            // destination are popped before navigating, and popUpInclusive pops the destination
            // itself too. For example, passing the login screen's id with inclusive true means
            // back from the new screen skips the login screen.
            if (popUpToId != null) {
                this.popUpTo(popUpToId) {
                    this.inclusive = popUpInclusive
                }
            }
        })
    } catch (e: IllegalArgumentException) {
        traceUnexpectedError("navigate failed $id", e)
    }
}

/**
 * The navigation functions above for callers that name NavigationUtils and pass the receiver first.
 */
object NavigationUtils {
    @JvmStatic
    fun setupToolbar(toolbar: Toolbar, navController: NavController, window: Window, alwaysShowNavigation: Boolean, onNavigate: (() -> Unit)?) =
        toolbar.setupToolbarNavigation(navController, window, alwaysShowNavigation, onNavigate)

    @JvmStatic
    fun setupToolbarNavigation(toolbar: Toolbar, navController: NavController, window: Window, alwaysShowNavigation: Boolean, onNavigate: (() -> Unit)?) =
        toolbar.setupToolbarNavigation(navController, window, alwaysShowNavigation, onNavigate)

    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections, navOptions: NavOptions? = null) = fragment.navigate(directions, navOptions)

    /**
     * Kotlin defaults are not visible from Java here, since there is no JvmOverloads, so Java
     * callers must pass every argument.
     */
    @JvmStatic
    fun navigateWithId(fragment: Fragment, @IdRes id: Int, bundle: Bundle? = null, useSlideUp: Boolean = false, popUpToId: Int? = null, popUpInclusive: Boolean = false) =
        fragment.navigateWithId(id, bundle, useSlideUp, popUpToId, popUpInclusive)
}
