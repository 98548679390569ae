package app.fenrara

import app.nav.NavController2
import kotlin.Unit

/**
 * Holds the navigation controller together with the in-progress flag setter.
 */
class WarningCallbacks(
    val navController: NavController2,
    val setActionInProgress: (Boolean) -> Unit
)
