package com.orange.ob1.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Theme
import com.orange.ob1.compose.ui.theme.SelectTheme
import com.orange.ob1.compose.ui.theme.getOB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens

/**
 * Composant pour afficher une boîte d'information.
 *
 * @param modifier Le modifier pour la boîte d'information.
 * @param state L'état de la boîte d'information.
 * @param icon L'icône de la boîte d'information.
 * @param contentDescription La description de l'icône de la boîte d'information.
 * @param iconTint La teinte de l'icône de la boîte d'information.
 * @param title Le titre de la boîte d'information.
 * @param text Le texte de la boîte d'information.
 * @param showChevron Flag pour afficher une chevron.
 * @param onClick La fonction de clic.
 */
@Composable
fun OB1InformationBox(
    modifier: Modifier = androidx.compose.ui.Modifier,
    state: State? = null,
    @DrawableRes icon: Int? = null,
    contentDescription: String? = null,
    iconTint: Color? = getOB1Colors().onPrimary,
    title: String? = null,
    text: String? = null,
    showChevron: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // Clickable comes before background and padding, so the whole padded area takes taps. It
    // always applies, even when onClick is null, and such a tap does nothing.
    Row(
        modifier = modifier
            .clickable(onClick = { onClick?.invoke() })
            .background(getOB1Colors().functionnalBackground, RectangleShape)
            .padding(
                horizontal = getOB1Dimens().padding15,
                vertical = getOB1Dimens().padding20
            ),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // The icon slot and its spacer appear only when state, icon or contentDescription is set.
        // An iconTint alone does not show it.
        if (state != null || icon != null || contentDescription != null) {
            OB1Icon(state = state, contentDescription = contentDescription, icon = icon, tint = iconTint)
            Spacer(modifier = Modifier.width(getOB1Dimens().padding15))
        }
        // The weight takes the width left over, which pushes the chevron to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // A null title or text is left out. The text keeps its top padding even without a
            // title.
            title?.let {
                OB1OBodyBigBoldLabel(text = it)
            }
            text?.let {
                OB1OBodyLabel(
                    modifier = Modifier
                        .padding(top = getOB1Dimens().padding3),
                    text = it
                )
            }
        }

        // The chevron shows by default, whether or not onClick is set.
        if (showChevron) {
            Spacer(modifier = Modifier.width(getOB1Dimens().padding30))
            OB1Chevron()
        }
    }
}

@OB1PreviewDark
@Composable
fun PreviewDarkInformationBox() {
    // The true flag goes with the dark preview, and false goes with the light one.
    OB1Theme(SelectTheme.OEM, true) {
        OB1InformationBox(
            text = "Texte",
            title = "Titre"
        )
    }
}

@OB1PreviewLight
@Composable
fun PreviewLightInformationBox() {
    OB1Theme(SelectTheme.OEM, false) {
        OB1InformationBox(
            text = "Texte",
            title = "Titre"
        )
    }
}
