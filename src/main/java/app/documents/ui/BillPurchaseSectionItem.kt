/*
 * Builds a lazy-list item lambda that draws the bill-purchase section header with the number of
 * bills, where a null list counts as zero.
 */
package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.orange.care.documents.model.Document
import com.orange.mysosh.R

internal fun BillPurchaseSectionItem(
    bills: List<Document>?
): @Composable LazyItemScope.() -> Unit = {
    SectionHeader(
        title = stringResource(R.string.documents_bill_purchase_section_title),
        count = bills.orEmpty().size
    )
}
