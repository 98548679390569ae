package app.documents.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

/**
 * Same arguments as NavHostDocumentsRoute, which calls b instead of c.
 */
internal fun AnimatedContentTransitionScope<NavBackStackEntry>.NavHostDocumentsAlternate() =
    s.j0_2.c(t.n1_2(), 2)
