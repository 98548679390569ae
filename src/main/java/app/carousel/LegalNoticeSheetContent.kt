/*
 * Draws the body of the legal notice sheet: a header row with the notice's button label and a
 * close icon, a spacer, then a column with the notice title and content. Each shown text comes
 * from parse, given the notice field and fallbackText.toString(), and only the plain text of its
 * annotated string is kept. The two state holders are never read here; they only go to
 * ClearFlagsAction on the close icon. For accessibility, the header label drops its own semantics
 * and the body is read as one merged node.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import com.orange.care.shop.model.LegalNotice
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1OBodySmallBoldLabel
import com.orange.ob1.compose.components.OB1OBodySmallLabel
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.theme.LocalAppDrawable
import app.util5.parse

/**
 * The notice may be null. Every field read uses a safe call, so a null notice passes null to parse
 * and empty strings into the merged description. A null fallbackText reaches parse as the string
 * "null", through toString().
 */
class LegalNoticeSheetContent(
    private val notice: LegalNotice?,
    private val fallbackText: String?,
    private val isShowing: MutableState<Boolean>,
    private val isAutoPaused: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Read once. It is used for the header text and again as the first part of the merged
        // description.
        val showLabel = notice?.showButtonLabel
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label the width the icon leaves. clearAndSetSemantics with an
            // empty block drops the label's own text from semantics.
            OB1SubTitleBarLabel(
                modifier = Modifier
                    .padding(start = OB1Dimens.padding15)
                    .clearAndSetSemantics(EmptyClearSemanticsBlock())
                    .overrideContentDescription("")
                    .weight(1f),
                text = parse(
                    showLabel,
                    fallbackText.toString()
                ).annotatedString.text
            )
            // Close icon. A click runs ClearFlagsAction with both state holders, the same pair
            // the sheet's dismiss handler receives.
            OB1Icon(
                modifier = Modifier
                    .padding(horizontal = OB1Dimens.padding15)
                    .contentDescription("Fermer Bouton")
                    .clickable(onClick = ClearFlagsAction(isShowing, isAutoPaused)::invoke),
                size = OB1Dimens.size20,
                icon = LocalAppDrawable.current.closeIcon
            )
        }
        // Fixed gap between the header row and the notice body.
        Spacer(modifier = Modifier.height(OB1Dimens.size20))
        // Null parts are written as empty text. For example, label "Info", title null and
        // content "Text" give "Info  Text".
        val allText = listOf(showLabel.orEmpty(), " ", notice?.title.orEmpty(), " ", notice?.content.orEmpty()).joinToString("")
        // The whole notice is read as one merged node with the combined text
        Column(
            Modifier
                .semantics(mergeDescendants = true, properties = EmptySemanticsBlock())
                .overrideContentDescription(allText)
        ) {
            // Title in bold, with bottom padding that separates it from the content.
            OB1OBodySmallBoldLabel(
                modifier = Modifier.padding(
                    start = OB1Dimens.padding15,
                    end = OB1Dimens.padding15,
                    bottom = OB1Dimens.padding20
                ),
                text = parse(
                    notice?.title,
                    fallbackText.toString()
                ).annotatedString.text
            )
            OB1OBodySmallLabel(
                modifier = Modifier.padding(
                    start = OB1Dimens.padding15,
                    end = OB1Dimens.padding15
                ),
                text = parse(
                    notice?.content,
                    fallbackText.toString()
                ).annotatedString.text
            )
            // Full-width spacer that leaves room below the content at the bottom of the sheet.
            Spacer(
                modifier = Modifier
                    .height(OB1Dimens.size40)
                    .fillMaxWidth()
            )
        }
    }
}
