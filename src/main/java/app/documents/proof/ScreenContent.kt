/*
 * Renders the document details route in a top-start column, padded by the Scaffold's insets, using
 * the view model owned by the given fragment.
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
import app.documents.ui.DocumentDetailsRoute

class ScreenContent(val fragment: InsuranceDetailFragment) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered per composition, so recompositions keep the same controller. It is
            // created here for this screen alone.
            val navController = rememberNavController()
            DocumentDetailsRoute(
                viewModel = fragment.viewModel,
                navController = navController
            )
        }
    }
}
