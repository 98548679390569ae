/*
 * Registers a "documents" navigation route whose screen observes the view model's documents and
 * shows a list, an error or a loader. DocumentsNavGraphBuilder is a function object on
 * NavGraphBuilder, so it can be passed wherever a graph-building lambda is expected. Its invoke
 * adds the destination, and DocumentsNavComposable picks what to draw from the current Resource
 * state.
 */
package app.documents.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.appointment.model.ApiResult2 as Resource
import app.documents.proof.DocumentsProofViewModel
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import com.orange.ob1.compose.ui.theme.OB1Colors

class DocumentsNavGraphBuilder(
    val viewModel: DocumentsProofViewModel,
    val navigateController: NavHostController,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        // Registers the "documents" route on builder, drawing DocumentsNavComposable on the
        // shared viewModel.
        builder.composable("documents") {
            DocumentsNavComposable(viewModel, navigateController)
        }

    }

}

/**
 * The "documents" destination: the documents of the view model listed by section
 * ([DocumentsScreenLambda] kind 0) once loaded, a loader before, the error otherwise.
 */
@Composable
fun DocumentsNavComposable(viewModel: DocumentsProofViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // observeAsState yields null while the LiveData holds no value yet, so the first frames can
    // see null.
    val documents by viewModel.documents.observeAsState()
    // Capturing the delegated value in state keeps it stable, so the smart casts in the branches
    // below hold.
    when (val state = documents) {
        is Resource.Success -> LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(OB1Colors.screenBackground),
            content = DocumentsScreenLambda(0, state.data, context)
        )
        is Resource.Failure -> showError(state.cause)
        // With no value yet nothing is drawn. Any other Resource state, neither Success nor
        // Failure, gets the loader.
        null -> {}
        else -> showLoadingIndicator()
    }
}
