/*
 * Composable that pads a column aligned top-start by the given insets and shows DocumentProofRoute
 * inside it, wired to the fragment's DocumentsProofViewModel and a navigation controller.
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
import app.documents.ui.DocumentProofRoute

@Composable
fun DocumentsProofContent(insets: PaddingValues, fragment: DocumentsProofFragment) =
    Column(
        modifier = Modifier.padding(insets),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The controller is remembered, so it keeps its back stack across recompositions of this
        // column.
        val urlLambdaArgument = rememberNavController()
        DocumentProofRoute(viewModel = fragment.viewModel, navController = urlLambdaArgument)
    }
