/*
 * Builds a full-height sort-and-filter panel with a fixed header holding a close icon, a
 * scrollable body of sort, facet and price controls, and a confirm button at the bottom. A facet
 * section appears only when that facet is present in results.facets. Each section gets the entry
 * from selectedFilters whose first value starts with "<key>:", or an empty list when none matches.
 * The panel keeps no state of its own: choices, resultCount, selectedFilters and selection are
 * MutableState holders owned by the caller, passed to the child controls and handed to
 * ApplyFiltersAction on confirm.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import search.viewmodel.SearchViewModel
import app.theme.LocalAppDrawable
import com.orange.care.search.model.PriceType
import com.orange.care.search.model.SortType
import com.orange.mysosh.R
import com.orange.care.search.model.HitResults
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.components.ButtonType
import com.orange.ob1.compose.components.OB1Button
import com.orange.ob1.compose.components.OB1Icon
import com.orange.ob1.compose.components.OB1IconButton
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.ob1.compose.ui.theme.getOB1Dimens
import java.util.Objects

/**
 * selectedFilters.value may be null, and every facet lookup below treats null as no selection.
 * Writes made through these holders, such as the clear button replacing selectedFilters.value, are
 * seen by whoever created them.
 */
class FilterPanelContent(
    val searchState: SearchViewModel?,
    val selection: MutableState<Boolean>,
    val onClose: Function0<Unit>,
    val choices: MutableState<SortType>,
    val results: HitResults,
    val resultCount: MutableState<PriceType>,
    val selectedFilters: MutableState<MutableList<MutableList<String>>?>
) {
    /**
     * Runs on each recomposition. Only the middle column scrolls, so the header, divider and
     * confirm button stay in place.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth(1.0f).fillMaxHeight()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .background(Color.White, RectangleShape)
                    .padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the close icon only calls onClose, without applying or resetting any
                // selection.
                OB1Icon(
                    modifier = Modifier
                        .clickable { onClose.invoke() }
                        .contentDescription("Fermer le panneau de filtres")
                        .semantics(mergeDescendants = false, properties = remember { EmptySemantics() }),
                    size = getOB1Dimens().size20,
                    icon = LocalAppDrawable.current.closeIcon,
                    tint = Color.Black
                )
                OB1OBodyBigBoldLabel(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    text = "Trier et filtrer",
                    color = Color.Black
                )
            }
            // weight(1f, true) makes this column take all the height left after the header and the
            // button, so the button stays on screen however many sections there are;
            // verticalScroll then handles the overflow.
            Column(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .weight(1.0f, true)
                    .padding(horizontal = 15.dp)
                    .verticalScroll(rememberScrollState(), true)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.End
                ) {
                    // Replaces the selection with an empty ArrayList rather than null, so every
                    // facet lookup below finds no entry and passes an empty list. The sort choice
                    // and the price state are not touched.
                    OB1IconButton(
                        modifier = Modifier.wrapContentSize().padding(vertical = 15.dp),
                        startIcon = R.drawable.search_clear,
                        iconSize = getOB1Dimens().size20,
                        actionLabel = "",
                        contentDescriptionOverride = "Effacer tous les filtres",
                        onClick = {
                            selectedFilters.value = ArrayList()
                        }
                    )
                }
                SortFilter(choices)
                Objects.toString(results.facets)

                // Each section receives the selected entry whose first value starts with its key
                val category = results.facets?.category
                // A null facet skips its whole section, so the panel shows only the facets the
                // current results carry.
                if (category != null) {
                    // Example: with [["brand:X"], ["category:Y", "category:Z"]] this returns the
                    // second list. Only each entry's first value is tested, and firstOrNull() ?:
                    // "" keeps an empty entry from throwing.
                    val categorySelected = selectedFilters.value?.firstOrNull { item ->
                        (item.firstOrNull() ?: "").startsWith("category:")
                    } ?: ArrayList()
                    FilterExpandableSection(
                        "Type",
                        "category",
                        category,
                        categorySelected,
                        selectedFilters
                    )
                }
                val brand = results.facets?.brand
                if (brand != null) {
                    val brandSelected = selectedFilters.value?.firstOrNull { item ->
                        (item.firstOrNull() ?: "").startsWith("brand:")
                    } ?: ArrayList()
                    // Differs from the other sections only by the two extra labels passed for
                    // expanding and collapsing the brand list.
                    FilterExpandableSection(
                        "Marques",
                        "brand",
                        brand,
                        brandSelected,
                        selectedFilters,
                        "Plus de marques",
                        "Moins de marques"
                    )
                }
                val status = results.facets?.status
                if (status != null) {
                    val statusSelected = selectedFilters.value?.firstOrNull { item ->
                        (item.firstOrNull() ?: "").startsWith("status:")
                    } ?: ArrayList()
                    FilterExpandableSection(
                        "Etat",
                        "status",
                        status,
                        statusSelected,
                        selectedFilters
                    )
                }
                // Shown whatever the facets hold, between the status and promotion sections, and
                // given the price-type state and results.nbHits.
                PriceFilter(resultCount, results.nbHits)
                val promotionType = results.facets?.promotionType
                if (promotionType != null) {
                    val promotionTypeSelected = selectedFilters.value?.firstOrNull { item ->
                        (item.firstOrNull() ?: "").startsWith("promotionType:")
                    } ?: ArrayList()
                    FilterExpandableSection(
                        "Promotion",
                        "promotionType",
                        promotionType,
                        promotionTypeSelected,
                        selectedFilters
                    )
                }
                val connectivity = results.facets?.connectivity
                if (connectivity != null) {
                    val connectivitySelected = selectedFilters.value?.firstOrNull { item ->
                        (item.firstOrNull() ?: "").startsWith("connectivity:")
                    } ?: ArrayList()
                    FilterExpandableSection(
                        "Connectivité",
                        "connectivity",
                        connectivity,
                        connectivitySelected,
                        selectedFilters
                    )
                }
                Spacer(modifier = Modifier.height(15.dp))
            }
            Divider(color = OB1Colors.divider)
            // Sits outside the scrolling column, centred with 30dp padding, so it is always
            // visible.
            OB1Button(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(30.dp),
                type = ButtonType.PRIMARY,
                actionLabel = "Valider la sélection",
                onClick = remember(searchState, selection, onClose) {
                    ApplyFiltersAction(choices, selectedFilters, searchState, resultCount, selection, onClose)
                }
            )
        }
    }
}
