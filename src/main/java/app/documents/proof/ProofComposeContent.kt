/*
 * Composable that pads a column aligned top-start by the given insets and shows DocumentsRoute
 * with the fragment's view model and a remembered navigation controller.
 */
package app.documents.proof

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.documents.ui.DocumentsRoute

@Composable
fun ProofComposeContent(insets: PaddingValues, fragment: ProofComposeFragment) =
    Column(
        modifier = Modifier.padding(insets),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Remembered, so the same controller and back stack survive recomposition.
        val navigation = rememberNavController()
        DocumentsRoute(viewModel = fragment.viewModel, navController = navigation)
    }
