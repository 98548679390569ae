package app.documents.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.documents.proof.DocumentsProofViewModel

/**
 * Hosts a nav graph that opens at "documents" inside a top-start Column. The transitions and the
 * graph builder are passed in as function objects.
 */
@Composable
fun DocumentsRoute(
        viewModel: DocumentsProofViewModel,
        navController: NavHostController
) = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
){
        // The builder gets the same viewModel and navController as this host, so its destinations
        // navigate on this controller.
        NavHost(
                navController = navController,
                startDestination = "documents",
                modifier = Modifier,
                route = null,
                enterTransition = NavHostDocumentsRoute(),
                exitTransition = NavHostDocumentsAlternate(),
                popEnterTransition = DocumentsNavHostBuilder(),
                popExitTransition = NavHostOrSemanticsMapper(0),
                builder = DocumentsNavGraphBuilder(
                viewModel,
                navController
        ))
}

/**
 * Same layout as DocumentsRoute, but the graph opens at "document_details". The builder must
 * register that destination for NavHost to start.
 */
@Composable
fun DocumentDetailsRoute(
        viewModel: DocumentsProofViewModel,
        navController: NavHostController
) = Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
){
        NavHost(
                navController = navController,
                startDestination = "document_details",
                modifier = Modifier,
                route = null,
                enterTransition = DialogHelper(),
                exitTransition = StepSerializer(0),
                popEnterTransition = NetworkUtils(0),
                popExitTransition = MessagingSession(),
                builder = DeleteSchedulesAction(
                0,
                viewModel,
                navController
        ))
}

/**
 * Block-bodied variant of the other two routes, starting at "document_proof". It still returns
 * Unit like they do.
 */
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
                NavHost(
                        navController = navController,
                        startDestination = "document_proof",
                        modifier = Modifier,
                        route = null,
                        enterTransition = NavHostLambda(),
                        exitTransition = NavHostBuilderC(),
                        popEnterTransition = NavHostBuilderB(),
                        popExitTransition = NavHostBuilderD(),
                        builder = DocumentProofNavGraphBuilder(
                                0,
                                viewModel,
                                navController
                        ))
        }
}
