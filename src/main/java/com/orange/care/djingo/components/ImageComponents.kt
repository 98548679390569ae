/*
 * Loads the image at the given link through Coil and shows a progress spinner while it loads, then
 * the image at full width once it succeeds. If loading fails, nothing is drawn. The two callbacks
 * let the caller react to either outcome.
 */
package com.orange.care.djingo.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.orange.ob1.compose.ui.theme.OB1Colors

@Composable
fun ImageBack(
    modifier: Modifier = Modifier,
    link: String,
    onSuccess: () -> Unit = {},
    onError: () -> Unit = {},
) {
    val painter = rememberAsyncImagePainter(link, contentScale = ContentScale.Fit)
    // Collecting the painter's state flow makes this composable recompose each time the request
    // moves between states.
    val state by painter.state.collectAsState()
    when (state) {
        is AsyncImagePainter.State.Empty, is AsyncImagePainter.State.Loading -> {
            CircularProgressIndicator(color = OB1Colors.brand.primary)
        }
        is AsyncImagePainter.State.Success -> {
            // This runs during composition, so it fires on every recomposition while the state is
            // Success, not just once.
            onSuccess()
            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        is AsyncImagePainter.State.Error -> {
            // No fallback content is drawn here.
            onError()
        }
    }
}
