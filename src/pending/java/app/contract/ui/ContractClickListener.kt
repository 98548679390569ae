package app.contract.ui

import android.view.View
import app.contract.ui.ContractSelectorFragment.SelectorItemClickHandler
import com.orange.care.portfolio.model.ContractItem

/**
 * Click event listener passing the contract list item to its handler.
 */
internal class ContractClickListener(private val onClick: SelectorItemClickHandler, private val item: ContractItem) : (View) -> Unit {

    /**
     * The view is ignored. The item bound at construction is always passed.
     */
    override fun invoke(v: View) {
        onClick.invoke(item)
    }
}
