package app.home.nav

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

/**
 * The option screen's Scaffold on the OB1 screen background, with a navigation controller kept
 * across recompositions for the offer navigation host.
 */
class UsageListContent(
    @JvmField val optionDetailFragment: OptionDetailFragment,
    @JvmField val visible: Boolean,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val navController = rememberNavController()
        Scaffold(backgroundColor = getOB1Colors().screenBackground) {
            OfferNavContentLambda(navController, optionDetailFragment, visible)(it)
        }
    }
}
