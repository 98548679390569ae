package app.soldenix

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.util5.ContractIds
import com.orange.care.soldenix.model.Iban
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.care.soldenix.model.SoldeNixContract.MeanProcess
import com.orange.care.soldenix.ui.edit.SoldeNixEditConfirmActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditContactActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterCoordActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditFilterTypeActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditIbansActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditNewIbanActivity
import com.orange.care.soldenix.ui.edit.SoldeNixEditRecapActivity
import java.io.Serializable

/**
 * The payment-mean change a contract goes through (SoldeNixManager.ibanFormState): the step on
 * screen, the chosen process, the IBAN and the contact details sent with the change.
 */
class ContractEditState(
    var contract: SoldeNixContract,
    var editMode: EditMode,
    var process: MeanProcess,
    var email: String,
    var phoneNumber: String
) : Serializable {

    /** Each step of the change and the screen that shows it; INIT opens at the first one. */
    enum class EditMode(val screen: Class<out Activity>) {
        INIT(SoldeNixEditFilterCoordActivity::class.java),
        COORD(SoldeNixEditFilterCoordActivity::class.java),
        TYPE(SoldeNixEditFilterTypeActivity::class.java),
        IBAN(SoldeNixEditIbansActivity::class.java),
        NEW_IBAN(SoldeNixEditNewIbanActivity::class.java),
        CONTACT(SoldeNixEditContactActivity::class.java),
        RECAP(SoldeNixEditRecapActivity::class.java),
        CONFIRM(SoldeNixEditConfirmActivity::class.java)
    }

    var iban: Iban? = null
    var holderName: String = ""
    var isNewIban: Boolean = false
    var isSubmitting: Boolean = false
    var isFullPayment: Boolean = false
    var editable: Boolean = true
    var confirmed: Boolean? = null
    var pendingAction: MeanProcess? = null

    /** An action waits to be confirmed: the IBAN on file is not sent with the form. */
    val hasPendingEdit: Boolean
        get() = pendingAction != null

    /**
     * The screen of the step after the current one (a step's "continue", SoldeNixEditActivity.startEditFlow):
     * new bank details go to the IBAN choice, another mean to its type; a mean with a bank account
     * (direct debit, TIP) to the IBAN choice, a non-domiciled one to the contact; the contact to the
     * new IBAN's entry when one is chosen, else to the recap; the recap to the confirmation, which sends
     * the change. The new IBAN entered waits as a pending edit that the recap loads.
     */
    fun createIntent(context: Context): Intent {
        val next = when (editMode) {
            EditMode.INIT -> EditMode.COORD
            EditMode.COORD -> if (process == MeanProcess.MODIF_COORD) EditMode.IBAN else EditMode.TYPE
            EditMode.TYPE -> if (process == MeanProcess.NON_DOMICILIE) EditMode.CONTACT else EditMode.IBAN
            EditMode.IBAN -> EditMode.CONTACT
            EditMode.CONTACT -> if (isNewIban && process != MeanProcess.NON_DOMICILIE) EditMode.NEW_IBAN else EditMode.RECAP
            EditMode.NEW_IBAN -> EditMode.RECAP.also { pendingAction = process }
            EditMode.RECAP, EditMode.CONFIRM -> EditMode.CONFIRM
        }
        val intent = Intent(context, next.screen)
        ContractIds.putContractIdInIntent(contract.cid, intent)
        return intent
    }

    /** The screen of the current step, for this contract. */
    fun toIntent(context: Context): Intent {
        val intent = Intent(context, editMode.screen)
        ContractIds.putContractIdInIntent(contract.cid, intent)
        return intent
    }
}
