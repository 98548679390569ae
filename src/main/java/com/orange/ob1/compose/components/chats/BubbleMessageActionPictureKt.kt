@file:JvmName("BubbleMessageActionPictureKt")

package com.orange.ob1.compose.components.chats

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * Bubble de message pouvant embarquer une image et des actions.
 * @param modifier Le modifier appliqué à la bubble.
 * @param imgUrl Uri du chemin de la ressource image
 * @param modelAction Données des actions reliées à la bubble
 * @param enabled Défini si l'action est activée ou non
 * @param onClick Action au clic d'une des actions de la bubble
 * @param frame Arrondi de la bubble.
 */
@Composable
fun OB1BubbleMessageActionPicture(
    modifier: Modifier = Modifier,
    imgUrl: String,
    modelAction: BubbleMessageActions,
    enabled: Boolean = false,
    onClick: ((Boolean) -> Unit)? = {},
    frame: RoundedFrame? = RoundedFrame.FULL
) {
    // The image is placed first and the actions below it, inside one frame. onClick is handed
    // unchanged to the action block. enabled defaults to false here, so callers pass true for
    // usable actions.
    BubbleMessageFrame (
        modifier = modifier,
        frame = frame ?: RoundedFrame.FULL
    ) {
        // Block Contenu
            AsyncImage(
                imgUrl,
                null,
                Modifier.fillMaxWidth(1f).height(150.dp),
                contentScale = ContentScale.Crop
            )

        // Block Actions
        BubbleMessageAction(
            actions = modelAction,
            disabled = !enabled,
            onToggle = onClick ?: {}
        )
    }
}
