package ui.discountrights

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.o2.model.o2.O2DiscountRightsItem
import com.orange.mysosh.R

/** Rows of the discount rights screen: the beneficiaries of the contract's discount, then the add entry. */
class DiscountRightsAdapter(private val contractId: String) : RecyclerView.Adapter<DiscountRightsViewHolder>() {

    var items: List<O2DiscountRightsItem> = emptyList()

    override fun getItemViewType(position: Int): Int =
        if (items[position] is O2DiscountRightsItem.Beneficiary) TYPE_BENEFICIARY else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountRightsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_BENEFICIARY) {
            DiscountRightsViewHolder.BeneficiaryViewHolder(inflater.inflate(R.layout.o2_discount_rights_item_beneficiary, parent, false), contractId)
        } else {
            DiscountRightsViewHolder.BeneficiaryAddViewHolder(inflater.inflate(R.layout.o2_discount_rights_item_add, parent, false), contractId)
        }
    }

    override fun onBindViewHolder(holder: DiscountRightsViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    companion object {
        private const val TYPE_BENEFICIARY = 0
        private const val TYPE_ADD = 1
    }
}
