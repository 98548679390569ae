package deeplink2

import androidx.compose.runtime.Composable
import app.layout.insets.x1_2
import app.nav.i1_2

/**
 * Lets the page be passed as a composable slot that receives padding.
 */
class PaddedContentLambda(private val content: i1_2) :
    @Composable (x1_2) -> Unit {

    @Composable
    override operator fun invoke(padding: x1_2) {
        DeeplinkNotFoundPage(content, padding)
    }
}
