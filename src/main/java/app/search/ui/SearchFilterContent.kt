/*
 * Renders one filter group as a list of facet checkboxes, each labelled with a display name and
 * its count, plus a link that switches between showing the first ten facets and all of them. Each
 * checkbox holds its own remembered check state, first set from whether selectedValues contains
 * "group:name". A remembered sync object is relaunched whenever the selectedFilters value changes.
 * A remembered handler gets the same state and receives checkbox changes. The expanded flag
 * belongs to the caller, so clicking the link recomposes this list.
 */
package app.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orange.ob1.compose.components.CheckboxsState
import com.orange.ob1.compose.components.OB1Checkbox
import com.orange.ob1.compose.components.OB1TextLink
import com.orange.ob1.compose.ui.theme.OB1Colors
import java.util.Locale

class SearchFilterContent(private val facets: Map<String, Int>,
                      private val collapseLabel: String,
                      private val expandLabel: String,
                      private val expanded: MutableState<Boolean>,
                      private val selectedFilters: MutableState<MutableList<MutableList<String>>?>,
                      private val filterValues: MutableList<MutableList<String>>?,
                      private val filterGroup: String,
                      private val selectedValues: MutableList<String>) {
    @Composable
    operator fun invoke() {
        facets.entries.forEachIndexed { index, (name, count) ->
            // Only the first ten facets are listed until the list is expanded
            if (index < 10 || expanded.value) {
                // Lowercasing with Locale.ROOT makes the match ignore case and the device locale;
                // unknown names only get their first character uppercased, so "samsung" becomes
                // "Samsung".
                val nameLabel = when (name.lowercase(Locale.ROOT)) {
                    "mobile" -> "Téléphones"
                    "accessory" -> "Accessoires"
                    "neuf" -> "Neufs"
                    "occasion" -> "Reconditionnés"
                    "mfi" -> "Compatible aide auditive MFI"
                    "sha" -> "Compatible aide auditive ASHA"
                    else -> name.replaceFirstChar { it.uppercase(Locale.ROOT) }
                }

                Row(modifier = Modifier.wrapContentWidth().padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    val state = remember {
                        // Remembered without keys, so the initial value is computed once for this
                        // slot; later changes to selectedValues do not reset it, and updates must
                        // come through the sync effect or the handler.
                        mutableStateOf(if (selectedValues.contains("$filterGroup:$name")) CheckboxsState.CHECKED else CheckboxsState.NOT_CHECKED)
                    }
                    val syncEffect = remember(selectedFilters, filterGroup, name) {
                        FilterCheckboxStateLambda(selectedFilters, filterGroup, name, state)
                    }
                    // Keying on selectedFilters.value cancels and relaunches the effect each time
                    // a new filter list is assigned.
                    LaunchedEffect(selectedFilters.value, syncEffect) { syncEffect.invoke() }
                    // Keyed on its inputs, so the handler is rebuilt when any of those instances
                    // changes; it shares the same state object, so what it writes shows up in this
                    // checkbox.
                    val onCheckedChange = remember(filterGroup, name, selectedValues, filterValues, selectedFilters) {
                        FilterToggleHandler(filterGroup, name, selectedValues, filterValues, selectedFilters, state)
                    }
                    OB1Checkbox(onStateChange = onCheckedChange, state = state.value, label = "$nameLabel ($count)")
                }
            }
        }
        // Matches the index < 10 cutoff above: with 12 facets, 10 are shown while collapsed and
        // the link reveals the other 2; with 10 or fewer, no link is shown.
        if (facets.size > 10) {
            if (expanded.value) {
                OB1TextLink(modifier = Modifier.padding(vertical = 10.dp), text = collapseLabel, enabled = true,
                    color = OB1Colors.brand.primary, onClick = { expanded.value = false })
            } else {
                OB1TextLink(modifier = Modifier.padding(vertical = 10.dp), text = expandLabel, enabled = true,
                    color = OB1Colors.brand.primary, onClick = { expanded.value = true })
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
    }
}
