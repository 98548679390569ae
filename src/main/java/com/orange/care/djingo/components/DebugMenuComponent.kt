/*
 * Shows a menu of debug chips that each send a fixed chat input, and scrolls the chat list past
 * its last item when the menu is turned on. When debugMenuEnable becomes true, the effect starts
 * the scroll animation. The chips then lay out at most three per row. A tap passes the paired
 * input string to onClick, not the visible label.
 */
package com.orange.care.djingo.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.orange.ob1.compose.components.OB1ActionChip
import com.orange.ob1.compose.ui.theme.OB1Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each pair maps a chip label (first) to the text sent through onClick (second), and list order is
 * display order.
 */
private val DEBUG_MESSAGES = listOf(
    "Restart de la session" to "#BotmanRestart#",
    "Message d'arrivé" to "/INT_onboarding",
    "Messages lien web" to "Je veux plusieurs bulles avec lien",
    "Message lien redirection" to "je veux un bouton lien dans une autre page",
    "Texte mit en forme" to "je veux de la mise en forme",
    "Message Emoji" to "/INT_list_button_with_emoji_and_image",
    "Image dans texte" to "/INT_image_inline_in_text",
    "Message au revoir" to "ciao",
    "Vidéo Youtube" to "video youtube et plusieurs bulles",
    "Liste non bloqué avec actions simple" to "Je veux des boutons url avec lien normal et liste",
    "Liste Bloquable" to "Je veux des boutons liste bloquables",
    "Réponse Rapide" to "Je veux des boutons quick replies avec intention",
    "Grand Carrousel d'image" to "je veux un grand carrousel d'images",
    "Petit Carrousel d'action bloquable" to "je veux un petit carrousel d'images",
    "Carrousel avec image et URL" to "je veux un carrousel d'image avec url uniquement",
    "Link V3" to "linkV3",
    "Etoiles notation" to "/INT_trigger_csat",
)

@Composable
fun DebugMenuComponent(
    debugMenuEnable: Boolean,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    lastIndex: Int,
    onClick: (String) -> Unit
) {
    // Keyed on debugMenuEnable, so the scroll starts only when the flag changes, not on every
    // recomposition.
    LaunchedEffect(debugMenuEnable) {
        if (debugMenuEnable) {
            coroutineScope.launch {
                // A negative lastIndex such as -1 skips the scroll; lastIndex 4 scrolls to item 5,
                // the slot after the last message.
                if (lastIndex >= 0) {
                    listState.animateScrollToItem(lastIndex + 1)
                }
            }
        }
    }
    if (debugMenuEnable) {
        // With 17 entries and three per row, this gives five full rows and a last row of two.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(OB1Dimens.padding10),
            maxItemsInEachRow = 3
        ) {
            DEBUG_MESSAGES.forEach {
                OB1ActionChip(
                    label = it.first,
                    onClick = { onClick(it.second) })
            }
        }
    }
}
