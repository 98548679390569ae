/*
 * Resolves the back-press owner for the current composition. A provided CompositionLocal value
 * comes first, then the nearest owner stored as a view tag up the view tree, then the first
 * OnBackPressedOwner in the ContextWrapper chain, else null.
 */
package app.backpress

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.viewtree.ViewTreeParents
import app.window.OnBackPressedOwner
import com.orange.mysosh.R

/**
 * Defaults to null, so the getter below falls through to the view and context lookups when nothing
 * is provided.
 */
val LocalOnBackPressedDispatcherOwner: ProvidableCompositionLocal<OnBackPressedOwner?> =
    compositionLocalOf { null }

val current: OnBackPressedOwner?
    @Composable get() {
        val provided = LocalOnBackPressedDispatcherOwner.current
        if (provided != null) return provided

        // Walk up the view tree looking for an owner stored as a view tag
        var view: View? = LocalView.current
        while (view != null) {
            val viaView = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedOwner
            if (viaView != null) return viaView
            view = ViewTreeParents.parentOf(view) as? View
        }

        // Fall back to the first owner found in the wrapped context chain
        var context: Context? = LocalContext.current
        // The loop stops at the first context that is not a ContextWrapper, so that innermost base
        // context is never itself checked.
        while (context is ContextWrapper) {
            if (context is OnBackPressedOwner) return context
            context = context.baseContext
        }
        return null
    }
