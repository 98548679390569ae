/*
 * Builds lazy-list item content that shows an insurance-conditions entry for each contract in the
 * documents. The entry's form depends on how many additional documents the contract's insurance
 * holds. More than one gives a chevron list item whose click runs a conditions action. Exactly one
 * gives a clickable row that opens that document's PDF link directly. None gives nothing. The
 * returned lambda captures the documents and the context and reads them each time it is composed.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import com.orange.care.documents.model.Documents
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OBodyLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import com.orange.mysosh.R
import app.theme.LocalAppDrawable

/**
 * Item de la liste pour les contrats d'assurances
 */
internal fun ContractsSectionItem(
    documents: Documents,
    context: Context,
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = OB1Dimens.padding15,
            end = OB1Dimens.padding15,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null contracts list leaves the Column empty.
        documents.contracts?.forEach { contractEntry ->
            val additionalDocs = contractEntry.insurance?.additionalDoc?.size ?: 0
            // A null insurance or a null document list counts as 0. For example, 3 documents give
            // the chevron item, 1 gives the direct row, and 0 gives nothing for that contract.
            when {
                // The title comes from a string resource. The description joins the
                // locale-capitalized label and the public number with a dash.
                additionalDocs > 1 -> OB1ListItem(
                    title = stringResource(R.string.document_insurance_conditions_title),
                    description = contractEntry.label?.capitalize(Locale.current) + " - " + contractEntry.publicNumber,
                    hasChevron = true,
                    onClick = OpenInsuranceConditionsAction(context, contractEntry),
                )
                additionalDocs == 1 -> {
                    // The size is 1, so firstOrNull returns the only document. Padding comes
                    // before clickable in the modifier chain, so the padded margin does not
                    // respond to taps.
                    contractEntry.insurance?.additionalDoc?.firstOrNull()?.let { entry ->
                        Row(
                            modifier = Modifier
                                .semantics(mergeDescendants = true) {}
                                .padding(
                                    start = OB1Dimens.padding15,
                                    top = OB1Dimens.size26,
                                    end = OB1Dimens.padding20,
                                )
                                .clickable(
                                    onClick = OpenLinkPdfAction(context, entry),
                                )
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The texts are stacked vertically, and the link icon sits beside them
                            // in the Row.
                            Column {
                                // The title may wrap to two lines.
                                OB1OBodyBigLabel(
                                    text = stringResource(R.string.document_insurance_conditions_title),
                                    maxLines = 2,
                                )
                                // The subtitle shows the label and number on a single line, with
                                // an ellipsis when it is too long.
                                OB1OBodyLabel(
                                    color = OB1Colors.textColors.description,
                                    text = contractEntry.label.toString().capitalize(Locale.current) + " - " + contractEntry.publicNumber,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                            // The icon has no description of its own because the Row merges its
                            // descendants' semantics, so screen readers announce the texts as one
                            // clickable element.
                            Icon(
                                painter = painterResource(LocalAppDrawable.current.linkIcon),
                                contentDescription = null,
                                modifier = Modifier.width(OB1Dimens.size20).height(OB1Dimens.size26),
                                tint = OB1Colors.textColors.default,
                            )
                        }

                        // The divider is inside the let block, so it appears only together with
                        // the single-document row.
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                top = OB1Dimens.padding15,
                            ),
                        )
                    }
                }
            }
        }
    }
}
