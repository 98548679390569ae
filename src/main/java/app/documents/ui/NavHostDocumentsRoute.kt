package app.documents.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * Same arguments as NavHostDocumentsAlternate, which fades out instead of in.
 */
internal fun AnimatedContentTransitionScope<NavBackStackEntry>.NavHostDocumentsRoute() =
    fadeIn(tween())
