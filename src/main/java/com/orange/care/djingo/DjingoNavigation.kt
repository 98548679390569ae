/*
 * Shows the chatbot's home and chat screens in one navigation host that starts on chat, and
 * switches between them whenever the view model's live-conversation flag changes. A launched
 * effect reads that flag together with a remote switch and then navigates. It passes one of two
 * option helpers that pop the screen being left off the back stack. Each destination reports its
 * title through the callback before drawing its screen from the shared view model.
 */
package com.orange.care.djingo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import app.config4.RemoteConfig
import com.orange.care.djingo.screens.ChatScreen
import com.orange.care.djingo.screens.HomeScreen

@Composable
fun DjingoNavigation(navController : NavHostController, viewModel : DjingoViewModel, setTitle : (String) -> Unit){

    // Keyed on the flag, so the effect runs once on first composition and again only when the flag
    // changes.
    LaunchedEffect(viewModel.activeLPConversation){
        // A flag other than true, or the switch being on, always leads to chat.
        if(viewModel.activeLPConversation == true && !RemoteConfig.isEnabled("refonte_assistance_enabled")) {
            navController.navigate(DjingoScreens.HOME.route) {
                configureChatGraph(this)
            }
        }else
            navController.navigate(DjingoScreens.CHAT.route){
                configureHomeGraph(this)
            }

    }

    NavHost(
        navController,
        startDestination = DjingoScreens.CHAT.route
    ) {
        composable(DjingoScreens.HOME.route) {
            setTitle(DjingoScreens.HOME.title)
            HomeScreen(viewModel)
        }

        composable(DjingoScreens.CHAT.route) {
            setTitle(DjingoScreens.CHAT.title)
            ChatScreen(viewModel)
        }
    }
}


// Removes the home screen from the back stack and avoids duplicate destinations
private fun configureHomeGraph(options: NavOptionsBuilder) {
    options.popUpTo(DjingoScreens.HOME.route) {
        inclusive = true
    }
    options.launchSingleTop = true
}

// Removes the chat screen from the back stack and avoids duplicate destinations
private fun configureChatGraph(options: NavOptionsBuilder) {
    options.popUpTo(DjingoScreens.CHAT.route) {
        inclusive = true
    }
    options.launchSingleTop = true
}
