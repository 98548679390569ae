package app.contract.ui

import android.view.View
import app.contract.ui.ContractSelectorFragment.SelectorItemClickHandler

/**
 * Click event listener passing the list item (a contract or a usage row) to its handler.
 */
internal class ContractClickListener(private val onClick: SelectorItemClickHandler, private val item: Any) : (View) -> Unit {

    /**
     * The view is ignored. The item bound at construction is always passed.
     */
    override fun invoke(v: View) {
        onClick.invoke(item)
    }
}
