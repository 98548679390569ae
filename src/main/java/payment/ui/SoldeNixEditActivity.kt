/*
 * Base activity for the payment-mean edit screens. On each resume it fetches the contract's cached
 * manager, sets the subclass's edit mode on that manager's IBAN form state and wires the toolbar
 * back button. startEditFlow then launches the form's intent for a result, and a 1338 result
 * closes this activity with the same code.
 */
package payment.ui

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import app.util5.ContractIds
import app.soldenix.ContractEditState
import app.soldenix.SoldeNixManager
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import java.util.Objects
import payment.cache.SoldeNixCache

abstract class SoldeNixEditActivity : SinglePaneActivity() {
    private var contractData: SoldeNixManager? = null

    companion object {
        const val NO_RESULT: Int = 0
    }

    /**
     * Fournit, dans chaque activité dérivée, le mode d'édition
     */
    abstract fun createEditMode(): ContractEditState.EditMode

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Objects.toString(data)
        // Only request code 1337, the one startEditFlow uses, is inspected; any result code other
        // than 1338 is left to the superclass.
        if (requestCode == 1337) {
            when (resultCode) {
                1338 -> {
                    setResult(1338)
                    finish()
                }


            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onResume() {
        super.onResume()
        // Throws if the intent carries no contract id.
        val shortName = ContractIds.getContractIdFromIntent(intent)!!
        setTitleAndSubtitle(R.string.button_modify, R.string.payment_mean_title)

        val manager: SoldeNixManager = SoldeNixCache.getManager(shortName)
        this.contractData = manager
        contractData?.let {
            if (it.ibanFormState != null) {
                it.ibanFormState!!.editMode = createEditMode()
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        toolbar?.setNavigationOnClickListener(PrelBackClickListener(shortName, this))
    }


    /**
     * Permet de démarrer le flux de modification
     */
    fun startEditFlow() {
        val data = contractData


        // Throws if onResume has not yet stored a manager or the manager has no ibanFormState.
        startActivityForResult(data?.ibanFormState!!.createIntent(this), 1337)
    }
}
