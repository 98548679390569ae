package app.documents.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.orange.care.documents.model.Document
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import components.ItemSeparator
import icons.LocalIcons
import utils.formatForDisplay
import utils.parseDate

/**
 * Draws one document row: name, a label and number line, an optional creation date and a trailing
 * icon, then a gap or separator below.
 */
@Composable
fun DocumentItem(
    context: Context,
    document: Document,
    canDownload: Boolean,
    onItemClick: () -> Unit
) {

    // Screen readers announce the whole row once with the document name. Clickable comes after
    // padding, so the padded margin is not tappable.
    Row(
        modifier = Modifier
            .semantics { contentDescription = document.getName().toString() }
            .semantics(mergeDescendants = true) {}
            .padding(
                start = OB1Dimens.padding15,
                top = OB1Dimens.size26,
                end = OB1Dimens.padding20
            )
            .clickable {
                onItemClick()
            }
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight gives the texts all the width the icon leaves, so long names wrap instead of
        // pushing the icon off the row.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            OB1OBodyBigLabel(
                modifier = Modifier.padding(end = OB1Dimens.padding15),
                text = formatForDisplay(document.getName().toString()),
                maxLines = 2
            )
            // Label and public number are joined with " - " and cut with an ellipsis past one
            // line.
            OB1OBodyLabel(
                modifier = Modifier.padding(end = OB1Dimens.padding15),
                color = OB1Colors.textColors.description,
                text = (formatForDisplay(document.getLabel().toString()) + " - " + (document.getPublicNumber())),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // No date line is drawn when createDate is null. The value is read with a fixed UTC
            // timestamp pattern ending in a literal 'Z'.
            document.createDate?.let { createdDate ->

                OB1OBodyLabel(
                    modifier = Modifier.padding(end = OB1Dimens.padding15),
                    color = OB1Colors.textColors.description,
                    text = parseDate(null, createdDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").toString(),
                    maxLines = 1
                )
            }
        }
        // Decorative only: the row's own description already names the document.
        Icon(
            painter = painterResource(LocalIcons.current.documentIcon),
            contentDescription = null,
            modifier = Modifier
                .width(OB1Dimens.size20)
                .height(OB1Dimens.size26),
            tint = OB1Colors.textColors.description
        )
    }

    // Downloadable rows end with a blank gap, other rows with a separator line.
    if (canDownload) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(OB1Dimens.padding15)
        )
    } else {
        ItemSeparator(
            modifier = Modifier
                .padding(top = OB1Dimens.size16)
                .fillMaxWidth()
        )
    }
}
