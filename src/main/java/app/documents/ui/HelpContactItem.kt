/*
 * Supplies a lazy-list item with an info relational push. Tapping it records a click and then
 * opens the help screen for the active contract. The item lambda captures the context, and
 * openHelp sends the tracking event before starting the activity that the navigation provider
 * builds.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1RelationalPush
import com.orange.ob1.compose.components.enums.State
import com.orange.ob1.compose.ui.theme.OB1Dimens
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry
import session.AppSession
import session.getContractsViewModel

internal fun HelpContactItem(
    context: Context
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = OB1Dimens.padding15,
                end = OB1Dimens.padding15
            )
    ) {
        // The title is resolved during composition because stringResource cannot run inside
        // onClick; it serves only as the tracked label, while the push shows a different string.
        val title = stringResource(R.string.help_and_contact)
        // This padding adds to the column's own horizontal padding, so the push is inset twice.
        OB1RelationalPush(
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .padding(
                    start = OB1Dimens.padding15,
                    end = OB1Dimens.padding15
                ),
            state = State.INFO,
            title = stringResource(R.string.documents_bill_purchase_section_message_title),
            showChevron = true,
            onClick = { context.openHelp(title) }
        )
        Spacer(modifier = Modifier.padding(bottom = OB1Dimens.padding30))
    }
}

/**
 * Opens the help screen of the signed-in contract; [title] names the tapped entry in the click
 * tracking.
 */
internal fun Context.openHelp(title: String) {
    AnalyticsTracker.trackClick(0, "mes_documents", title)
    // When there is no active contract or no cid, an empty id is passed instead of null.
    startActivity(ProviderRegistry.getNavigationProvider().help(this, AppSession.getContractsViewModel().getActiveContractItem()?.cid ?: ""))
}
