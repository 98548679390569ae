/*
 * Lays out each entry of SearchAdapter.popularSearches as a padded chip in a flow row. Tapping a
 * chip runs a PersoPanelLinkFunction built from that search text and the context. The chip's
 * content description names the search.
 */
package app.search.ui

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.search2.SearchAdapter
import com.orange.ob1.compose.components.OB1FilterChip
import com.orange.ob1.compose.contentDescription
import branerix.perso.ui.PersoPanelLinkFunction
import semantics.withTag

/**
 * One filter chip per popular search, tagged "capsule_popular_<position>" starting at 1.
 */
@Composable
fun FlowRowScope.PopularSearchChips(context: Context) {
    SearchAdapter.popularSearches.forEachIndexed { index, value ->
        val id = "capsule_popular_${index + 1}"
        OB1FilterChip(
            modifier = Modifier
                .withTag(id)
                .padding(all = 5.dp)
                .contentDescription("Click recherche $value"),
            label = value,
            onClick = remember(value, context) {
                // The handler is created inside remember keyed on value and context, so
                // recomposition reuses it until either of them changes. The last argument is 1 for
                // every chip.
                PersoPanelLinkFunction(
                    value,
                    context,
                    1
                )
            }
        )
    }
}
