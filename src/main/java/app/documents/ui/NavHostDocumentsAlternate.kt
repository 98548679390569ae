package app.documents.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * Same arguments as NavHostDocumentsRoute, which fades in instead of out.
 */
internal fun AnimatedContentTransitionScope<NavBackStackEntry>.NavHostDocumentsAlternate() =
    fadeOut(tween())
