/*
 * Plays a looping typing animation in a fixed 60 by 30 dp row.
 */
package com.orange.care.djingo.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import animations.LocalAnimations
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun TypingIndicator() {
    // The raw resource comes from the LocalAnimations composition local, so whichever animation
    // set is provided higher in the tree decides what plays.
    val animationRes = LocalAnimations.current.typingAnimation
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animationRes))
    // Progress loops forever once the composition has loaded.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )
    val modifier = Modifier.width(60.dp).height(30.dp)

    Row(modifier = modifier) {
        LottieAnimation(
            composition,
            { progress },
            contentScale = ContentScale.Crop,
        )
    }
}
