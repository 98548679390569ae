/*
 * Sets the checkbox to CHECKED when the filter group for filterName contains the entry
 * "filterName:optionName", and to NOT_CHECKED otherwise.
 */
package app.search.ui

import androidx.compose.runtime.MutableState
import com.orange.ob1.compose.components.CheckboxsState

class FilterCheckboxStateLambda(
    private val filters: MutableState<MutableList<MutableList<String>>?>,
    private val filterName: String,
    private val optionName: String,
    private val checkboxState: MutableState<CheckboxsState>
) {

    suspend fun invoke() {
        // A group matches only by the prefix of its first entry; null filters or no matching group
        // leave the box unchecked.
        val filterList = filters.value?.firstOrNull {
            it.firstOrNull()?.startsWith("$filterName:") == true
        } ?: emptyList()

        val isChecked = filterList.contains("$filterName:$optionName")
        checkboxState.value =
            if (isChecked) CheckboxsState.CHECKED else CheckboxsState.NOT_CHECKED
    }
}
