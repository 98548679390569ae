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

    /** The screen of the current step, for this contract. */
    fun toIntent(context: Context): Intent {
        val intent = Intent(context, editMode.screen)
        ContractIds.putContractIdInIntent(contract.cid, intent)
        return intent
    }
}
