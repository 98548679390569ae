@file:JvmName("YoutubePlayerKt")

package com.orange.ob1.compose.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the YouTube video [videoId] in an embedded player.
 */
@Composable
fun OB1YoutubePlayer(modifier: Modifier = Modifier, videoId: String) {
    AndroidView(factory = { createPlayerView(it, videoId) }, modifier = modifier)
}

/** A web view holding the embed page of [videoId]. */
@SuppressLint("SetJavaScriptEnabled")
fun createPlayerView(context: Context, videoId: String): View = WebView(context).apply {
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    webChromeClient = WebChromeClient()
    loadUrl("https://www.youtube.com/embed/$videoId")
}
