/*
 * Compose UI for the search filter sheet. FilterSheet opens a full-screen modal bottom sheet and
 * seeds local sort, price and filter states from the view model's flows. It hands those states to
 * FilterPanelContent. SortFilter, PriceFilter and FilterExpandableSection each render one section
 * that reads or writes these states. SelectableOption is the radio row that SortFilter uses for
 * each choice.
 */
package app.search.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Divider
import app.ui.OB1ModalBottomSheet
import com.orange.care.search.model.HitResults
import com.orange.care.search.model.PriceType
import com.orange.care.search.model.SortType
import com.orange.ob1.compose.components.OB1ExpandableLabel
import com.orange.ob1.compose.components.OB1OBodyBigBoldLabel
import com.orange.ob1.compose.components.OB1OBodyBigLabel
import com.orange.ob1.compose.components.OB1RadioButton
import com.orange.ob1.compose.contentDescription
import com.orange.ob1.compose.hideTalkBack
import com.orange.ob1.compose.overrideContentDescription
import com.orange.ob1.compose.ui.theme.OB1Colors
import search.viewmodel.SearchViewModel
import androidx.compose.ui.window.DialogProperties
import java.util.Objects

/**
 * Renders one filter group under an always-expanded label, with its options drawn by
 * SearchFilterContent. It draws nothing when optionsMap is empty, and a null optionsMap throws at
 * the !! check.
 */
@Composable
fun FilterExpandableSection(
    filterTitle: String,
    filterName: String,
    optionsMap: Map<String, Int>?,
    filterList: MutableList<String>,
    currentFilters: MutableState<MutableList<MutableList<String>>?>,
    expandLabel: String = "Afficher plus",
    collapseLabel: String = "Afficher moins"
) {
    // Reading currentFilters.value here makes this section recompose whenever the filter list is
    // replaced.
    val currentFiltersState = currentFilters.value
    // Remembered across recompositions and starts false; it drives SearchFilterContent's show-more
    // and show-less toggle, not the outer label, which is fixed at expanded = true.
    val expanded = remember { mutableStateOf(false) }
    if (optionsMap!!.isEmpty()) return
    OB1ExpandableLabel(
        modifier = Modifier.contentDescription("$filterTitle liste de ${optionsMap.size} éléments"),
        label = filterTitle,
        expanded = true
    ) {
        // SearchFilterContent returns a composable lambda, and the trailing () invokes it right
        // away inside this content block.
        SearchFilterContent(
            optionsMap,
            collapseLabel,
            expandLabel,
            expanded,
            currentFilters,
            currentFiltersState,
            filterName,
            filterList
        )()
    }
    Divider(color = OB1Colors.divider)
}


@SuppressLint("MutableCollectionMutableState")
@Composable
fun FilterSheet(
    searchViewModel: SearchViewModel?,
    currentHitResult: HitResults,
    filterChanged: MutableState<Boolean>,
    onDismiss: () -> Unit
) {

    // An UNDEFINED sort is shown as RELEVANCE so that one radio option is always selected; a null
    // view model or null value also falls back to RELEVANCE.
    val localSortType = remember {
        mutableStateOf(
            if (searchViewModel?.sortTypeFlow?.value == SortType.UNDEFINED) SortType.RELEVANCE else searchViewModel?.sortTypeFlow?.value
                ?: SortType.RELEVANCE
        )
    }
    // With no view model, the price filter starts at PriceType.NONE.
    val localPriceType = remember {
        mutableStateOf(
            searchViewModel?.priceScaleFlow?.value ?: PriceType.NONE
        )
    }
    // Taken once from filtersFlow; because it is remembered, later emissions of the flow do not
    // reach it while the sheet stays composed.
    val localList = remember {
        mutableStateOf(searchViewModel?.filtersFlow?.value)
    }
    Objects.toString(localList)
    OB1ModalBottomSheet(
        onDismiss,
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = OB1Colors.screenBackground, shape = RectangleShape
            ),
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true, usePlatformDefaultWidth = false)
    ) {
        FilterPanelContent(
            searchViewModel,
            filterChanged,
            onDismiss,
            localSortType,
            currentHitResult,
            localPriceType,
            localList
        )()
    }
}

/**
 * The row and the radio button share the same onClick. The radio and text are hidden from
 * TalkBack, so the row reads as one description such as "Pertinence sélectionné".
 */
@Composable
fun SelectableOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth(1f)
            .clickable(onClick = onClick)
            .overrideContentDescription(
                "$text${if (selected) " sélectionné" else " non sélectionné"}"
            )
            .padding(vertical = 12.dp)
    ) {
        OB1RadioButton(
            selected = selected,
            modifier = Modifier.hideTalkBack(),
            onClick = onClick,
        )
        Spacer(modifier = Modifier.width(12.dp))
        OB1OBodyBigLabel(
            modifier = Modifier.hideTalkBack(),
            text = text,
        )
    }
}

@Composable
fun SortFilter(
    localSortType: MutableState<SortType>,
) {
    // The description announces 3 sorts to match the three options below, so it must be updated if
    // options are added or removed.
    OB1OBodyBigBoldLabel(
        modifier = Modifier
            .contentDescription("Trier les résultats, liste de 3 tris possibles")
            .padding(bottom = 8.dp), text = "Trier par"
    )

    // Each option shows as selected by equality with localSortType, so only the option matching
    // the current value is marked.
    SelectableOption(
        text = "Pertinence",
        selected = localSortType.value == SortType.RELEVANCE,
        onClick = { localSortType.value = SortType.RELEVANCE }
    )

    SelectableOption(
        text = "Prix croissant",
        selected = localSortType.value == SortType.PRICE_ASC,
        onClick = { localSortType.value = SortType.PRICE_ASC }
    )

    SelectableOption(
        text = "Prix décroissant",
        selected = localSortType.value == SortType.PRICE_DESC,
        onClick = { localSortType.value = SortType.PRICE_DESC }
    )
    Spacer(modifier = Modifier.height(15.dp))
    Divider(color = OB1Colors.textColors.default)
}

@Composable
fun PriceFilter(
    localPriceType: MutableState<PriceType>,
    price: Int?
) {
    // The announced count of 4 price filters is fixed text and does not come from
    // PriceFilterContent.
    OB1ExpandableLabel(
        modifier = Modifier.contentDescription("Filtrer par prix, liste de 4 filtres possibles"),
        label = "Prix",
        expanded = true
    ) {
        PriceFilterContent(localPriceType)()
    }
    Divider(color = OB1Colors.divider)
}
