@file:JvmName("YoutubePlayerKt")

package com.orange.ob1.compose.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the YouTube video [videoId] in an embedded web player.
 */
@Composable
fun OB1YoutubePlayer(modifier: Modifier = Modifier, videoId: String) {
    AndroidView(factory = { context -> YoutubePlayerLambda(videoId).invoke(context) as View }, modifier = modifier)
}

/** The web view of the embedded player, loading [videoId]. */
@SuppressLint("SetJavaScriptEnabled")
fun createPlayerView(context: Context, videoId: String): View =
    WebView(context).apply {
        settings.javaScriptEnabled = true
        loadUrl("https://www.youtube.com/embed/$videoId")
    }
