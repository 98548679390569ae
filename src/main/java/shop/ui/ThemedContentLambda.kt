package shop.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import com.orange.ob1.compose.ui.theme.OB1Colors

/**
 * Fills the screen with the OB1 screen background colour and hosts ShopNavHostContent built from
 * the fragment and navState.
 */
class ThemedContentLambda(private val fragment: ShopHomeFragment, private val navState: ScrollState) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Scaffold(containerColor = OB1Colors.screenBackground) { ShopNavHostContent(fragment, navState) }
    }
}
