/*
 * Draws a warning-tinted card inside a lazy list, with a title, a description and an outlined
 * button, followed by fixed spacing. InsuranceSectionContent holds the Context the button needs.
 * Its Content extension must be called from a LazyItemScope, that is, inside a LazyColumn item.
 * The click is handled by InsuranceMessageButtonAction, which asks ProviderRegistry's navigation
 * provider for the shop intent and starts it with that Context.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1OutlinedButton
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.OB1Dimens
import app.config4.ProviderRegistry

class InsuranceSectionContent(val context: Context) {
    @Composable
    fun LazyItemScope.Content() {
        val paddingSmall = OB1Dimens.padding15
        val paddingAverage = OB1Dimens.padding24
        val paddingGlobal = OB1Dimens.padding30
        Column(
            modifier = Modifier
                .padding(horizontal = paddingSmall)
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {}
                .background(
                    color = OB1Colors.backgroundColors.functionalCustomWarning10,
                    shape = RectangleShape
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only the title has top padding, and its bottom is 0, so the description's 13dp top
            // padding alone sets the gap between them.
            OB1OBodyBigBoldLabel(
                modifier = Modifier
                    .padding(paddingGlobal, paddingAverage, paddingGlobal, 0.dp),
                text = stringResource(id = R.string.documents_insurance_section_message_title),
                maxLines = 3
            )
            OB1OBodyBigLabel(
                modifier = Modifier
                    .padding(
                        start = paddingGlobal,
                        top = 13.dp,
                        end = paddingGlobal,
                        bottom = 0.dp
                    ),
                text = stringResource(id = R.string.documents_insurance_section_message_description),
                maxLines = 3
            )
            // The click handler is kept across recompositions and rebuilt only when context
            // changes. The button spans 80% of the width left after padding and is centred by the
            // column's alignment.
            OB1OutlinedButton(
                modifier = Modifier
                    .padding(
                        paddingGlobal, 28.dp, paddingGlobal, OB1Dimens.size32
                    )
                    .fillMaxWidth(0.8f),
                actionLabel = stringResource(id = R.string.documents_insurance_section_message_btn_label),
                onClick = remember(context) { InsuranceMessageButtonAction(context) }
            )
        }
        // The spacer lies outside the tinted column, so the 30-unit gap below the card stays
        // untinted.
        Spacer(modifier = Modifier.height(OB1Dimens.padding30))
    }

}

/**
 * Button of the insurance message card: opens the shop, where insurances are offered.
 */
internal class InsuranceMessageButtonAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The intent is fetched from the registry on each click, not when the action is built.
        context.startActivity(ProviderRegistry.getNavigationProvider().shop(context))
    }
}
