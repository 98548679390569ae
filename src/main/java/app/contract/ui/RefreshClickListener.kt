package app.contract.ui

import android.view.View

/**
 * Click event listener notifying the adapter and calling its logout listener.
 */
class RefreshClickListener(private val presenter: ContractSelectorAdapter) : (View) -> Unit {

    /**
     * The adapter's hook runs before logoutListener. The clicked view is unused.
     */
    override fun invoke(v: View) {
        presenter.onLogoutClick()
        presenter.logoutListener.invoke()
    }
}
