/*
 * Renders the equipment UI. showHomeEquipment puts a NavHost in a top-aligned column and fills its
 * graph through EquipmentNavGraph. Its single destination calls EquipmentScreen, which collects
 * the view model's equipmentFlow and hands the current value to renderEquipmentState. The three
 * optional values pass through by position, so title, alias and showTvBanner arrive as contractId,
 * usageCode and showDetail.
 */
package app.equipment.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.equipment4.renderEquipmentState
import app.restart.EquipmentViewModel

@Composable
fun EquipmentScreen(equipmentVM: EquipmentViewModel, contractId: String?, usageCode: String?, showDetail: Boolean?) {
    // Collection follows the lifecycle, and each new value recomposes this function with the
    // latest state.
    val equipmentState = equipmentVM.equipmentFlow.collectAsStateWithLifecycle()

    renderEquipmentState(equipmentState.value, contractId, usageCode, showDetail)
}

/**
 * Hosts the nested navigation graph of the equipment screens.
 * @param navController Navigation controller of the nested host.
 * @param equipmentVM ViewModel providing the equipment state data.
 */
@Composable
fun showHomeEquipment(
    navController:NavHostController,
    equipmentVM: EquipmentViewModel,
    title:String?,
    alias:String?,
    showTvBanner : Boolean?
) {
    //Equipment Screen
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        NavHost(
            navController = navController,
            startDestination = "home_equipment_internet",
            modifier = Modifier.weight(1f),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None }
        ) {
            EquipmentNavGraph(equipmentVM,title,alias,showTvBanner)(this)
        }
    }

}
