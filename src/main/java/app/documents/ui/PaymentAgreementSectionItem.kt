/*
 * Renders the payment agreement section header with a count of the given documents, treating a
 * null list as zero.
 */
package app.documents.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.orange.care.documents.model.Document
import com.orange.mysosh.R

@Composable
internal fun PaymentAgreementSectionItem(
    contractsDocs: List<Document>?,
) {
    SectionHeader(
        title = stringResource(id = R.string.documents_payment_agreement_section_title),
        count = contractsDocs.orEmpty().size
    )
}
