package app.category

import androidx.compose.runtime.MutableState
import aster.ui.AsterPostViewModel

internal class PriceInputChangeHandler(
    private val viewModel: AsterPostViewModel?,
    private val isPriceHigh: MutableState<Boolean>,
    private val isAmountChanged: MutableState<Boolean>,
    private val amount: String
) : (String) -> Unit {
    /**
     * Runs on every edit of the price field. It stores the raw text in the view model, flags
     * amounts outside 10..300, and then recomputes whether the amount changed.
     */
    override fun invoke(p1: String) {
        viewModel?.ceilingInput?.value = p1
        // Starts as invalid, so text that fails to parse stays flagged. For example, "50€" becomes
        // 50 and is accepted, while "400", "" or "12,5" are flagged.
        var isAmountInvalid = true
        try {
            val parsedAmount = when (p1.endsWith("€")) {
                true -> p1.substring(0, p1.length - 1).toInt()
                false -> p1.toInt()
            }
            if (parsedAmount >= 10 && parsedAmount <= 300) {
                isAmountInvalid = false
            }
        } catch (_: NumberFormatException) {
        }
        isPriceHigh.value = isAmountInvalid
        // Called after isPriceHigh is updated, because the check reads that state.
        val isValid = app.category.isAmountChanged(isPriceHigh, viewModel, amount)
        isAmountChanged.value = isValid
    }
}
