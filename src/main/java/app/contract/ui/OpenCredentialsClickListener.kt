/*
 * On click, tells the adapter about the attach action, then opens the credentials screen from the
 * adapter's context.
 */
package app.contract.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity

/**
 * Click event listener opening the contract credentials screen.
 */
class OpenCredentialsClickListener(private val presenter: ContractSelectorAdapter) : (View) -> Unit {

    override fun invoke(v: View) {
        // The adapter is notified before the screen opens.
        presenter.onAttachClick()
        val context: Context = presenter.context
        val intent = Intent(context, ContractCredentialsActivity::class.java)
        context.startActivity(intent)
    }
}
