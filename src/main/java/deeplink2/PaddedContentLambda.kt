/*
 * A composable function object that renders DeeplinkNotFoundPage with its stored NavHostController
 * and the padding it is invoked with.
 */
package deeplink2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class PaddedContentLambda(private val content: NavHostController) :
    @Composable (PaddingValues) -> Unit {

    @Composable
    override operator fun invoke(padding: PaddingValues) {
        DeeplinkNotFoundPage(content, padding)
    }
}
