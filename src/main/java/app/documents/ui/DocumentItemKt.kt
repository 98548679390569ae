/*
 * Draws document rows for the documents list. DocumentListItem checks the document's self link to
 * tell whether a PDF exists and builds a remembered click action. It hands both to DocumentItem,
 * which lays out the name, the label with the public number, an optional creation date and a PDF
 * icon, then adds a gap or a divider below.
 */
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import app.theme.LocalAppDrawable
import app.util5.DateUtils2

/**
 * canDownload only chooses what follows the row; the row calls onItemClick on tap either way.
 */
@Composable
fun DocumentItem(
    context: Context,
    document: Document,
    canDownload: Boolean,
    onItemClick: () -> Unit
) {

    // The first semantics block makes the document name the row's spoken description, and the
    // second merges the children into that node so the row is read as one element; padding sits
    // before clickable, so the padded margin is outside the tap target.
    Row(
        modifier = Modifier
            .semantics { contentDescription = document.name.toString() }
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
        // weight(1f) gives the text column all the width the icon leaves, so long texts wrap or
        // ellipsize instead of pushing the icon out.
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            OB1OBodyBigLabel(
                modifier = Modifier.padding(end = OB1Dimens.padding15),
                text = document.name.toString().capitalize(Locale.current),
                maxLines = 2
            )
            // For example, a label "invoice" with public number 42 reads "Invoice - 42", cut to
            // one line with an ellipsis.
            OB1OBodyLabel(
                modifier = Modifier.padding(end = OB1Dimens.padding15),
                color = OB1Colors.textColors.description,
                text = (document.label.toString().capitalize(Locale.current) + " - " + (document.publicNumber)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // No date line is drawn when createDate is null. The timestamp is shown as dd/MM/yyyy.
            document.createDate?.let { createdDate ->

                OB1OBodyLabel(
                    modifier = Modifier.padding(end = OB1Dimens.padding15),
                    color = OB1Colors.textColors.description,
                    text = DateUtils2.formatDateFr(createdDate),
                    maxLines = 1
                )
            }
        }
        // The icon is decorative, so contentDescription is null; the row's description already
        // names the document.
        Icon(
            painter = painterResource(LocalAppDrawable.current.filePdfIcon),
            contentDescription = null,
            modifier = Modifier
                .width(OB1Dimens.size20)
                .height(OB1Dimens.size26),
            tint = OB1Colors.textColors.description
        )
    }

    // A downloadable document ends with a blank gap; any other ends with a divider set off by top
    // padding.
    if (canDownload) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(OB1Dimens.padding15)
        )
    } else {
        HorizontalDivider(
            modifier = Modifier
                .padding(top = OB1Dimens.size16)
                .fillMaxWidth()
        )
    }
}

/**
 * One document row of the documents list: tapping it opens the document's PDF (its self link);
 * rows with a PDF end with a gap, the others with a separator.
 */
@Composable
internal fun DocumentListItem(document: Document, context: Context) {
    // canDownload is true only when controls, self and href are all non-null; remember keyed on
    // document reuses one action across recompositions and builds a new one only when the document
    // changes.
    DocumentItem(
        context = context,
        document = document,
        canDownload = document.controls?.self?.href != null,
        onItemClick = remember(document) { ShowDocumentPdfAction({}, context, document) }
    )
}
