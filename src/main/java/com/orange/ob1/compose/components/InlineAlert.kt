/*
 * Shows an inline alert: BlockState receives the alert state and wraps a row holding an icon and a
 * body label. The icon receives the same state as BlockState. The description is typed Any? and is
 * routed at composition time to the String or AnnotatedString version of the label, so both plain
 * and styled text use one entry point. Any other value, including the default null, throws while
 * composing. A light-theme preview shows an error alert.
 */
package com.orange.ob1.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.components.internal.BlockState
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Composant Composable pour afficher une alerte en ligne.
 *
 * @param modifier Le modifier pour la ligne d'alerte.
 * @param state L'état de l'alerte.
 * @param description La description de l'alerte.
 * @param contentDescription La description de l'icône de l'alerte.
 * @param icon L'icône de l'alerte.
 * @throws IllegalArgumentException Si le paramètre description n'est pas de type String ou AnnotatedString.
 */
@Composable
fun OB1InlineAlert(
    modifier: Modifier = androidx.compose.ui.Modifier,
    state: State,
    description: Any? = null,
    contentDescription: String? = null,
    @DrawableRes icon: Int? = null
) {
    BlockState(state = state) {
        // The row's start padding sets the icon off from the block's edge. The label then adds its
        // own start padding of padding15 to separate the text from the icon.
        Row(
            modifier = modifier
                .padding(PaddingValues(start = getOB1Dimens().padding15)),
            verticalAlignment = Alignment.Top
        ) {
            // The row aligns children to the top, but this modifier centers only the icon
            // vertically, so a description running over several lines keeps the icon at
            // mid-height.
            OB1Icon(
                modifier = Modifier.align(Alignment.CenterVertically),
                size = getOB1Dimens().size24,
                state = state,
                contentDescription = contentDescription,
                icon = icon
            )
            // Both branches use the same padding. They exist so that Kotlin's smart cast lets each
            // call pick the matching OB1OBodyLabel overload.
            when (description) {
                is String -> {
                    OB1OBodyLabel(
                        modifier = Modifier
                            .padding(
                                PaddingValues(
                                    start = getOB1Dimens().padding15,
                                    end = getOB1Dimens().padding15,
                                    top = getOB1Dimens().padding7,
                                    bottom = getOB1Dimens().padding7
                                )
                            ),
                        text = description
                    )
                }

                is AnnotatedString -> {
                    OB1OBodyLabel(
                        modifier = Modifier
                            .padding(
                                PaddingValues(
                                    start = getOB1Dimens().padding15,
                                    end = getOB1Dimens().padding15,
                                    top = getOB1Dimens().padding7,
                                    bottom = getOB1Dimens().padding7
                                )
                            ),
                        text = description
                    )
                }

                else -> {
                    // This is hit when description keeps its default null or holds some other
                    // type, such as an Int, so callers must always pass text.
                    throw IllegalArgumentException("Le paramètre description doit être de type String ou AnnotatedString")
                }
            }
        }
    }
}

@OB1PreviewLight
@Composable
fun PreviewInlineAlertLight() {
    // The false argument selects the light variant, matching the OB1PreviewLight annotation above.
    OB1Theme(SelectTheme.OEM, false) {
        OB1InlineAlert(
            description = "text",
            state = State.ERROR
        )
    }
}
