package ui.discountrights

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bill.home.BillActionClickHandler
import app.util5.ContractIds
import app.util5.hide
import app.util5.show
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.BeneficiarieAction
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.care.o2.ui.o2.discountremove.O2DiscountRemoveActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton

abstract class DiscountRightsViewHolder(view: View, protected val contractId: String) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: O2DiscountRightsItem)

    /** One link button per action, each opening the action's link for the contract. */
    protected fun bindActions(actions: List<BeneficiarieAction>?) {
        val container = itemView.findViewById<LinearLayout>(R.id.discountRightsActions)
        container.removeAllViews()
        actions?.forEach { action ->
            val button = Ob1LinkButton(itemView.context)
            button.text = action.label
            button.setOnClickListener { LinkOpener(action.link).open(itemView.context, contractId = contractId) }
            container.addView(button)
        }
    }

    protected fun setText(id: Int, value: String?) {
        val view = itemView.findViewById<TextView>(id)
        if (value.isNullOrEmpty()) view.hide() else { view.show(); view.text = value }
    }

    class BeneficiaryViewHolder(view: View, contractId: String) : DiscountRightsViewHolder(view, contractId) {

        override fun bind(item: O2DiscountRightsItem) {
            val beneficiary = item as O2DiscountRightsItem.Beneficiary
            setText(R.id.tvBeneficiaryLine, beneficiary.line)
            setText(R.id.tvBeneficiaryOffer, beneficiary.offerName)
            setText(R.id.tvBeneficiaryStatus, beneficiary.discountStatus)
            setText(R.id.tvBeneficiaryPrice, beneficiary.priceInfo)
            setText(R.id.tvBeneficiaryAdditionalPrice, beneficiary.additionalPriceInfo)
            bindActions(beneficiary.actions)
            val delete = itemView.findViewById<Button>(R.id.btnBeneficiaryDelete)
            val deleteAction = beneficiary.delete
            if (deleteAction == null) {
                delete.hide()
            } else {
                delete.show()
                delete.text = deleteAction.title
                delete.setOnClickListener(BillActionClickHandler(this, 1, itemView.context, beneficiary))
            }
        }

        /** Opens the removal of the beneficiary's discount, whose screen reads these extras. */
        fun startDeleteActivity(context: Context, item: O2DiscountRightsItem.Beneficiary) {
            val intent = Intent(context, O2DiscountRemoveActivity::class.java)
            intent.putExtra("BENEFICIARY_DELETE_ACTION", item.delete)
            intent.putExtra("beneficiaryCid", item.cid)
            ContractIds.putContractIdInIntent(contractId, intent)
            context.startActivity(intent)
        }
    }

    class BeneficiaryAddViewHolder(view: View, contractId: String) : DiscountRightsViewHolder(view, contractId) {

        override fun bind(item: O2DiscountRightsItem) {
            val add = item as O2DiscountRightsItem.BeneficiaryAdd
            setText(R.id.tvBeneficiaryAddTitle, add.title)
            setText(R.id.tvBeneficiaryAddInfo, add.availableInfo)
            bindActions(add.actions)
        }
    }
}
