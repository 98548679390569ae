/*
 * Builds lazy-list item content with one list item that leads to the account's confidentiality
 * screen for managing digital testaments, followed by a fixed-height spacer. Clicking it runs an
 * action object that first records a click under the "mes_documents" tracking screen and then
 * starts the activity supplied by the navigation provider.
 */
package app.documents.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import com.orange.mysosh.R
import com.orange.ob1.compose.components.OB1ListItem
import com.orange.ob1.compose.ui.theme.OB1Dimens
import analytics4.AnalyticsTracker
import app.config4.ProviderRegistry

/**
 * Item de la liste pour le lien de gestion des testaments numériques
 */
internal fun PrivacyAndTestamentsItem(
    context: Context,
): @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = OB1Dimens.padding15,
            end = OB1Dimens.padding15,
        ),
    ) {
        // The tracking label is resolved here during composition, because stringResource only
        // works inside composition and invoke runs later, from the click.
        OB1ListItem(
            title = stringResource(R.string.documents_manage_digital_testaments_label),
            hasChevron = false,
            onClick = OpenTestamentLinkAction(
                context,
                stringResource(R.string.about_confidentiality),
            ),
        )
        // The spacer adds fixed bottom space below the link.
        Spacer(
            modifier = Modifier.fillMaxWidth().height(OB1Dimens.size45),
        )
    }
}

/**
 * Opens the account's confidentiality screen, where digital testaments are managed; [label] names
 * the link in the click tracking.
 */
internal class OpenTestamentLinkAction(
    private val context: Context,
    private val label: String,
) : () -> Unit {
    /**
     * The click is tracked before navigation, so it is recorded even if starting the activity
     * fails.
     */
    override fun invoke() {
        AnalyticsTracker.trackClick(0, "mes_documents", label)
        context.startActivity(ProviderRegistry.getNavigationProvider().accountConfidentiality(context))
    }
}
