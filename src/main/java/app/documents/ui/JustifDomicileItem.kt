/*
 * Draws a full-width header image and centres a card over it, holding a title and a half-width
 * download button. The card is inset by its padding and capped lower than the image, so the image
 * shows around it.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.b_2
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.mergeContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.mysosh.R

// Header image with the proof of address download card on top of it.
@Composable
internal fun JustifDomicileItem(
    context: Context,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The drawable id is resolved from a theme attribute through the given context. The null
        // content description keeps the image out of accessibility, and FillBounds stretches it to
        // full width at up to 250 dp tall, ignoring its aspect ratio.
        Image(
            painter = painterResource(Ob1CoreUIUtils.getRessourceValue(context, R.attr.img_header_documents)),
            contentDescription = null,
            modifier = Modifier
                .heightIn(max = 250.dp)
                .fillMaxWidth(),
            alignment = Alignment.TopStart,
            contentScale = ContentScale.FillBounds
        )
        // Padding comes before background, so the coloured area sits inside the padding insets.
        // Merging descendants lets accessibility read the title and the button as one node.
        Column(
            modifier = Modifier
                .padding(horizontal = OB1Dimens.padding15, vertical = OB1Dimens.padding30)
                .semantics(mergeDescendants = true) {}
                .heightIn(max = 190.dp)
                .fillMaxWidth()
                .background(OB1Colors.background, RectangleShape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OB1SubTitleBarLabel(
                Modifier.padding(
                    start = OB1Dimens.padding30,
                    top = OB1Dimens.padding30,
                    end = OB1Dimens.padding30,
                ),
                stringResource(id = R.string.documents_download_justif_domicile_title)
            )
            // Keying remember on context builds the value from b_2 once per context rather than on
            // every recomposition; the click then calls it.
            val openProof = remember(context) { b_2(context, 1) }
            OB1Button(
                actionLabel = stringResource(id = R.string.button_download),
                modifier = Modifier
                    .padding(top = OB1Dimens.padding30, bottom = OB1Dimens.padding30)
                    .mergeContentDescription("Télécharger un justificatif de domicile lien")
                    .fillMaxWidth(0.5f),
                onClick = { openProof() },
            )
        }
    }
}
