@file:JvmName("BubbleMessageActionPictureKt")

package com.orange.ob1.compose.components.chats

import app.layout.constraints.t_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import n2.g_2
import p1.j_2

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
    modifier: j_2 = j_2.a_2.b,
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
        roundedFrame = frame
    ) {
        // Block Contenu
            t_2.a(
                imgUrl,
                null,
                f_2.o(
                    modifier = f_2.e(j_2.a_2.b, 1f),
                    bottom = 150.dp
                ),
                null,
                g_2
                    .a_2
                    .d
            )

        // Block Actions
        BubbleMessageAction(
            actions = modelAction,
            enabled = enabled,
            onClickAction = onClick
        )
    }
}
