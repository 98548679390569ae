/*
 * Three routes each wrap a NavHost in a top-start Column, differing in their start destination,
 * transitions and graph builder. The lambdas wrap the shared transition helpers, and the results
 * of the invoked mappers are cast to Enter or Exit transitions. Each route hands the same view
 * model and controller to its graph builder, so the destinations it registers act on the caller's
 * state.
 */
package app.documents.ui

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.documents.proof.DocumentsProofViewModel

@Composable
fun DocumentsRoute(
        viewModel: DocumentsProofViewModel,
        navController: NavHostController
) = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
){
        // NavHost opens at "documents", so the graph built by DocumentsNavGraphBuilder must
        // register a destination with that exact route.
        NavHost(
                navController = navController,
                startDestination = "documents",
                modifier = Modifier,
                enterTransition = { NavHostDocumentsRoute() },
                exitTransition = { NavHostDocumentsAlternate() },
                popEnterTransition = DocumentsNavHostBuilder(),
                popExitTransition = { NavHostOrSemanticsMapper(0)(this) as ExitTransition },
                builder = DocumentsNavGraphBuilder(
                viewModel,
                navController
        ))
}

@Composable
fun DocumentDetailsRoute(
        viewModel: DocumentsProofViewModel,
        navController: NavHostController
) = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
){
        // The start route "document_details" must be registered by the NavOrDaoLambda graph, which
        // also receives 0 ahead of the shared view model and controller.
        NavHost(
                navController = navController,
                startDestination = "document_details",
                modifier = Modifier,
                enterTransition = { NavHostLambda()(this) as EnterTransition },
                exitTransition = { NavHostOrSemanticsMapper(0)(this) as ExitTransition },
                popEnterTransition = DocumentsNavHostBuilder(),
                popExitTransition = { NavHostDocumentsAlternate() },
                builder = NavOrDaoLambda(
                0,
                viewModel,
                navController
        ))
}

@Composable
fun DocumentProofRoute(
        viewModel: DocumentsProofViewModel,
        navController: NavHostController
) {
        Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
                // The start route matches the one destination that DocumentProofNavGraphBuilder
                // registers, so this host always opens the proof screen.
                NavHost(
                        navController = navController,
                        startDestination = "document_proof",
                        modifier = Modifier,
                        enterTransition = { NavHostLambda()(this) as EnterTransition },
                        exitTransition = { NavHostDocumentsAlternate() },
                        popEnterTransition = DocumentsNavHostBuilder(),
                        popExitTransition = { NavHostOrSemanticsMapper(0)(this) as ExitTransition },
                        builder = DocumentProofNavGraphBuilder(
                                viewModel,
                                navController
                        ))
        }
}

/**
 * Graph of [DocumentProofRoute]: its one destination "document_proof" shows the proof of contract
 * screen on the host's view model and controller.
 */
class DocumentProofNavGraphBuilder(
        val viewModel: DocumentsProofViewModel,
        val navController: NavHostController,
) : (NavGraphBuilder) -> Unit {
        override fun invoke(builder: NavGraphBuilder) {
                // The route string must stay identical to DocumentProofRoute's startDestination,
                // or the host has no destination to start on.
                builder.composable("document_proof") {
                        DocumentProofScreen(viewModel, navController)
                }
        }
}
