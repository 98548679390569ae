/*
 * Bundles a NavController with a setter for the in-progress flag.
 */
package app.fenrara

import androidx.navigation.NavController
import kotlin.Unit

class WarningCallbacks(
    val navController: NavController,
    val setActionInProgress: (Boolean) -> Unit
)
