// Stand-in for Glide's Compose integration (com.github.bumptech.glide:compose, not served):
// GlideImage draws the model through Coil's AsyncImage.
package com.bumptech.glide.integration.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage

@RequiresOptIn
annotation class ExperimentalGlideComposeApi

@ExperimentalGlideComposeApi
@Composable
fun GlideImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier)
}
