package app.search.ui

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import com.orange.care.search.ui.SearchActivity

/**
 * Wraps the search bar in AppTheme. The same mode goes to both the theme and the content.
 */
class SearchActivityContent(
    @JvmField val activity: SearchActivity,
    @JvmField val searchText: String?,
    @JvmField val mode: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        AppTheme(mode, false, null) { SearchBarContent(activity, searchText, mode)() }
    }
}
