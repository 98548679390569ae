/*
 * Holds a lambda object that either registers the document_details route on a navigation graph or
 * forwards a map to a DAO fill call, plus the composable shown at that route. The route reads the
 * view model's documents LiveData as state and picks the contract whose cid matches the current
 * query. It then lists that contract's additional insurance links, and each one opens its PDF on
 * click.
 */
package app.documents.ui

import androidx.collection.ArrayMap
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.appointment.model.ApiResult2
import app.ui.status.showError
import app.ui.status.showLoadingIndicator
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.ui.theme.OB1Dimens
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.sqlite.SQLiteConnection
import com.orange.phone.database.CallerInfoDao
import directory.SpamStatusEntity
import app.documents.proof.DocumentsProofViewModel

/**
 * Function shared by two lambdas, selected by [kind]:
 * 0 builds the document details NavHost graph, any other value runs the
 * relationship fetch of [CallerInfoDao] on a temporary map.
 *
 * Captured references live in [target] and [extra].
 */
class NavOrDaoLambda(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Kind 0 needs target to be a DocumentsProofViewModel, extra a NavHostController and the
        // argument a NavGraphBuilder. Otherwise target must be a CallerInfoDao, extra an
        // SQLiteConnection and the argument an ArrayMap, or the casts throw.
        when (kind) {
            0 -> {
                val viewModel = target as DocumentsProofViewModel
                val navController = extra as NavHostController
                (p1 as NavGraphBuilder).composable("document_details") {
                    DocumentDetailsDestination(viewModel, navController)
                }
            }
            else -> {
                (target as CallerInfoDao).fillSpamInfo(
                    (extra as SQLiteConnection),
                    (p1 as ArrayMap<String, MutableList<SpamStatusEntity>>)
                )
            }
        }
    }
}

/**
 * The "document_details" destination: the insurance documents of the contract whose cid the view
 * model's query holds, one row each, opening its PDF.
 */
@Composable
fun DocumentDetailsDestination(viewModel: DocumentsProofViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // The state is null while the LiveData holds no value, and the null branch then renders
    // nothing.
    val documents by viewModel.documents.observeAsState()
    when (val state = documents) {
        is ApiResult2.Success -> {
            // With no matching cid or a null contracts list, contract is null and links becomes
            // empty, so the column has no rows.
            val contract = state.data.contracts?.firstOrNull { it.cid == viewModel.query.value }
            val links = contract?.insurance?.additionalDoc.orEmpty().filterNotNull()
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15)
            ) {
                // Null entries in additionalDoc were dropped above, and a null title shows as an
                // empty string.
                items(links) { link ->
                    OB1ListItem(
                        title = link.titleFromReference.orEmpty(),
                        onClick = OpenLinkPdfAction(context, link),
                    )
                }
            }
        }
        is ApiResult2.Failure -> showError(state.cause)
        null -> {}
        else -> showLoadingIndicator()
    }
}
