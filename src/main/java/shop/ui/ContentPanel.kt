package shop.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.theme.AppTheme

/**
 * The shop content in the app theme. While the view model's appBarVisible flag is up (the shop tab
 * clicked again), the remembered scroll state goes back to the top and the flag is cleared.
 */
class ContentPanel(private val fragment: ShopHomeFragment, private val showOverlay: Boolean) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val scrollState = rememberScrollState()
        if (fragment.viewModel.appBarVisible.value) {
            LaunchedEffect(null) { DelayedLoadingReset(scrollState, fragment)() }
        }
        AppTheme(showOverlay) { ThemedContentLambda(fragment, scrollState)() }
    }
}
