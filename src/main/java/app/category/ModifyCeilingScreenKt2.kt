/*
 * Shows the ceiling-editing flow inside a padded column through a NavHost with the single route
 * modify_ceiling, which renders ModifyCeilingContent with the caller's category, view model and
 * controller.
 */
package app.category

import aster.ui.AsterPostViewModel
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.orange.care.aster.model.AsterCategory

@Composable
fun ModifyCeiling(
    category: AsterCategory?,
    navController: NavHostController,
    viewModel: AsterPostViewModel,
    padding: PaddingValues) {


    // The caller's padding goes on the column, so the NavHost content is laid out inside it.
    Column(
        modifier = Modifier.padding(padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        // The graph declares only modify_ceiling, so navController can reach no other route from
        // here; both transitions fade over 700 ms.
        NavHost(
            navController = navController,
            startDestination = "modify_ceiling",
            enterTransition = { fadeIn(tween(700)) },
            exitTransition = { fadeOut(tween(700)) },
        ) {
            composable("modify_ceiling") {
                ModifyCeilingContent(navController = navController, viewModel = viewModel, category = category)
            }
        }
    }
}
