package app.soldenix.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.mysosh.R
import paymentmeans.adapter.SoldeNixAdapter
import payment.cache.SoldeNixCache
import session.AppSession
import session.getContractsViewModel

/**
 * One contract's payment mean: the contract, the mean's type and the account it uses, with the
 * actions to change the mean or, for a direct debit, the IBAN.
 */
class SoldeNixSynthesisViewHolder(adapter: SoldeNixAdapter, itemView: View, val type: FlowType) : BaseSoldeNixViewHolder(adapter, itemView) {

    enum class FlowType { TYPE_DEFAULT }

    private val contractName: TextView = itemView.findViewById(R.id.payment_mean_synthesis_tv_contract)
    private val meanType: TextView = itemView.findViewById(R.id.payment_mean_synthesis_tv_type)
    private val account: TextView = itemView.findViewById(R.id.payment_mean_synthesis_tv_account)
    private val modifyButton: Button = itemView.findViewById(R.id.payment_mean_synthesis_bt_modify)
    private val editButton: Button = itemView.findViewById(R.id.payment_mean_synthesis_bt_edit)

    override fun bind(position: Int) {
        val contract = soldeNixSynthesisRecyclerAdapter.items[position] as SoldeNixContract
        val context = itemView.context
        // the contract's change starts from the mean shown (its manager's form state), also in the list of every contract
        SoldeNixCache.getManager(contract.cid ?: "").updateContract(contract)
        contractName.text = AppSession.getContractsViewModel().findContractItem(contract.cid)?.offerName
        meanType.setText((contract.type ?: SoldeNixContract.MeanType.UNKNOWN).labelResource)
        val iban = contract.iban
        if (iban?.endingBy == null) {
            account.visibility = View.GONE
        } else {
            account.visibility = View.VISIBLE
            account.text = listOfNotNull(iban.bank, context.getString(R.string.payment_mean_iban_end_with, iban.endingBy)).joinToString("\n")
        }
        // A mean debited from a foreign account is changed through the link the server gives.
        val link = if (contract.type == SoldeNixContract.MeanType.PRELEVEMENT_ETRANGER) contract.support?.foreignIban else null
        val label = context.getString(R.string.button_update)
        modifyButton.text = label
        modifyButton.setOnClickListener(SoldeNixModifyClickListener(Pair(label, link), this, contract))
        if (contract.type == SoldeNixContract.MeanType.PRELEVEMENT) {
            editButton.visibility = View.VISIBLE
            editButton.setOnClickListener(SoldeNixEditClickListener(contract, this))
        } else {
            editButton.visibility = View.GONE
        }
    }
}
