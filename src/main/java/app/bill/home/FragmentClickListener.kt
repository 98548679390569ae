/*
 * Reacts to a click or a loaded result, depending on the screen it was built for. With a nonzero
 * action it only opens the nortario FAQ activity. With action 0 it reads the argument as a
 * contracts ApiResult: it displays the bill, falls back to the session's contracts on failure, or
 * hides the content when the result is empty.
 */
package app.bill.home

import session.getContractsViewModel
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioFaqActivity
import com.orange.care.portfolio.model.Contracts
import session.AppSession

/**
 * The nortario constructor opens the FAQ; the bill constructor handles a contracts ApiResult
 * with action 0.
 */
class FragmentClickListener : (Any) -> Unit {

    private var fragmentBill: BillHomeFragment? = null
    private var fragmentGlobe: NortarioFragment? = null

    /**
     * Both constructors overwrite this default, so every instance holds the caller's action.
     */
    private var action: Int = -10000

    constructor(fragmentBill: BillHomeFragment, action: Int) {
        this.fragmentBill = fragmentBill
        this.action = action
    }

    constructor(fragmentGlobe: NortarioFragment, action: Int) {
        this.fragmentGlobe = fragmentGlobe
        this.action = action
    }

    override fun invoke(value: Any) {

        // any action other than 0 opens the nortario FAQ
        if (action != 0) {
            // Nothing is started when fragmentGlobe is null, as happens for an instance built with
            // a bill fragment.
            fragmentGlobe?.startActivity(O2NortaRioFaqActivity.IntentFactory.createIntent(fragmentGlobe!!.requireContext(),
                    1,
                    fragmentGlobe!!.targetKey))
            return
        }

        // The cast throws if value is not an ApiResult.
        when (val result = value as ApiResult<*>) {

            is ApiResult.Success<*> -> {

                // Null contracts give a null contract item to displayBill.
                val contracts = result.data as Contracts?

                fragmentBill?.contractsLoaded = true
                fragmentBill?.run {
                    // billsAndPayment must already be loaded when a success arrives, since it is
                    // force-unwrapped here.
                    displayBill(billsAndPayment!!, contracts?.getContractItemFromCid(fragmentBill!!.contractId))
                }
            }
            is ApiResult.Failure -> {
                fragmentBill?.run {
                    // On failure the bill is shown only if billsAndPayment is loaded, using the
                    // contract item cached in the session's contracts view model.
                    billsAndPayment?.let {
                        fragmentBill?.run { displayBill(it, AppSession.getContractsViewModel().findContractItem(contractId)) }
                    }
                }
            }
            is ApiResult.Empty -> {
                fragmentBill?.run { setContentShown(false, true) }
            }
            ApiResult.Loading -> {}

        }
    }
}
