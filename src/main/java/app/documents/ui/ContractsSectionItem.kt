/*
 * Renders the contracts section header with a count of the given documents; a null list counts as
 * zero.
 */
package app.documents.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.orange.care.documents.model.Document
import com.orange.mysosh.R

@Composable
internal fun ContractsSectionItem(
    contractDocuments: List<Document>?,
) {
    SectionHeader(
        title = stringResource(id = R.string.documents_bill_contracts_section_title),
        count = contractDocuments.orEmpty().size
    )
}
