/*
 * Hosts a navigation graph with a single route, the internet equipment screen. It sits in a Column
 * so the NavHost can take the remaining height through weight.
 */
package app.equipment2

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.restart.EquipmentViewModel
import com.orange.care.equipment.model.vm.HomelanVM

@Composable
internal fun EquipmentNavHost(
    navController: NavHostController,
    equipmentVM: EquipmentViewModel,
    statusVM: HomelanVM,
    title: String?,
    hideSoftLabel: Boolean?
) {
    Column {
        NavHost(
            navController = navController,
            startDestination = "home_equipment_internet",
            modifier = Modifier.weight(1f),
            enterTransition = { fadeIn(tween(50)) },
            exitTransition = { ExitTransition.None }
        ) {
            // This route must match startDestination, or the graph has no start screen to show.
            composable(route = "home_equipment_internet") {
                EquipmentInternet(equipmentVM, statusVM, title, hideSoftLabel)
            }
        }
    }
}
