package app.documents.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.orange.care.documents.model.Contract
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.components.OB1SubTitleBarLabel
import com.orange.ob1.compose.ui.theme.OB1Dimens

/**
 * Title row of a documents section with the number of documents it lists.
 */
@Composable
internal fun SectionHeader(title: String, count: Int) {
    OB1SubTitleBarLabel(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = OB1Dimens.padding15, top = OB1Dimens.padding30, end = OB1Dimens.padding15)
            .semantics { heading() },
        text = "$title ($count)"
    )
}

/**
 * Row of a Karapass-insured contract: its label and number, opening the insurance's PDF link when
 * it has one.
 */
@Composable
internal fun KarapassContractItem(contract: Contract, context: Context) {
    val link = contract.insurance?.link
    OB1ListItem(
        modifier = Modifier.padding(start = OB1Dimens.padding15, end = OB1Dimens.padding15),
        title = contract.label.orEmpty() + " - " + contract.publicNumber.orEmpty(),
        hasChevron = link != null,
        onClick = link?.let { OpenLinkPdfAction(context, it) }
    )
}
