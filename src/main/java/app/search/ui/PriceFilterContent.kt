package app.search.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.orange.care.search.model.PriceType

/**
 * Draws the four price options in a fixed order (NONE, PRICE_100, PRICE_100_400, PRICE_400) and
 * then a spacer. Tapping an option runs the action object remembered for it. Enum constants are
 * compared by identity: if the state holds null, no option is marked selected.
 */
class PriceFilterContent(private val selectedPrice: MutableState<PriceType>) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val state = selectedPrice
        val none = remember(state) { PriceNoneAction(state) }
        SelectableOption(PriceType.NONE.libelle, state.value == PriceType.NONE) { none.invoke() }
        val hundred = remember(state) { PriceHundredAction(state) }
        SelectableOption(PriceType.PRICE_100.libelle, state.value == PriceType.PRICE_100) { hundred.invoke() }
        val midRange = remember(state) { { state.value = PriceType.PRICE_100_400 } }
        SelectableOption(PriceType.PRICE_100_400.libelle, state.value == PriceType.PRICE_100_400, midRange)
        val fourHundred = remember(state) { { state.value = PriceType.PRICE_400 } }
        SelectableOption(PriceType.PRICE_400.libelle, state.value == PriceType.PRICE_400, fourHundred)
        Spacer(Modifier.height(15.dp))
    }
}
