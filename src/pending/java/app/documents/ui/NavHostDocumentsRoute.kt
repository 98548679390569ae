package app.documents.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

/**
 * Same arguments as NavHostDocumentsAlternate, which calls c instead of b.
 */
internal fun AnimatedContentTransitionScope<NavBackStackEntry>.NavHostDocumentsRoute() =
    s.j0_2.b(t.n1_2(), 2)
