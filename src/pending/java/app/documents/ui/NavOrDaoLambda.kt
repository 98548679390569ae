package app.documents.ui

import androidx.collection.ArrayMap
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.sqlite.SQLiteConnection
import com.orange.phone.database.CallerInfoDao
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

    /**
     * Needed because the ArrayMap type arguments are erased at runtime; the cast checks only
     * ArrayMap itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Kind 0 expects a NavGraphBuilder argument, any other kind an ArrayMap; a mismatch throws
        // ClassCastException.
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
                    (p1 as ArrayMap<String, Any?>)
                )
            }
        }
    }
}
