package app.search.ui

import androidx.compose.runtime.Composable
import com.orange.care.search.ui.SearchActivity

/**
 * Shows the search screen for the activity's view model.
 */
class SearchBarContent(
    @JvmField val activity: SearchActivity,
    @JvmField val searchText: String?,
    @JvmField val mode: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The view model is read on every composition.
        SearchScreen(activity.viewModel, searchText, mode)
    }
}
