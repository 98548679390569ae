/*
 * Renders the screen shown when the chatbot is unavailable: a warning message with one button
 * leading to the assistance pages. An analytics event is sent once when the screen enters
 * composition. The button builds a browser link to BotInfo.assistanceUrl and opens it through
 * LinkOpener, passing its own tracking labels.
 */
package com.orange.care.djingo.components.defaultscreen

import analytics4.AnalyticsTracker
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.djingo.BotInfo
import com.orange.ob1.compose.components.OB1MessageView
import com.orange.ob1.compose.components.enums.State
import ui.screenModifier

@Composable
fun ErrorScreen() {

    // The context is read here, in composable scope, because the onClick lambda runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current

    // The Unit key never changes, so the display event fires once per entry into composition
    // rather than on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackEvent(
            "djingo_accueil",
            "affichage_message_djingo_time_out",
            "aide_djingo_indisponible",
            null,
            null,
            null,
            null
        )
    }

    Box(
        modifier = Modifier.screenModifier(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The message is pinned to the top centre at full width, with its height wrapped to the
        // text, so the Box's TopStart alignment does not apply to it.
        OB1MessageView(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(1f)
                .wrapContentHeight(),
            state = State.WARNING,
            headline = "C'était robot pour être vrai !",
            content = "Notre chatbot est indisponible.\nHeureusement, toutes les réponses à vos questions sont dans les rubriques de l’assistance \uD83D\uDC47",
            buttonLabel = "Parcourir l'assistance",
            onClick = {
                val link = Link(browser = Browser(BotInfo.assistanceUrl))
                LinkOpener(link)
                    .open(
                        context,
                        "djingo_accueil",
                        "lien_message_djingo_time_out",
                        "lien_message_djingo_time_out",
                        "aide_djingo_indisponible"
                    )
            })
    }
}

@Composable
@Preview(showBackground = true)
fun ErrorScreenPreview() {
    ErrorScreen()
}
