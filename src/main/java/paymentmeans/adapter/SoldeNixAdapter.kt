/*
 * Feeds a RecyclerView with payment-means contracts, ordered like the session's contract list and
 * split by separator rows. setPaymentMeans builds the shared items list, which getItemCount,
 * getItemViewType, getItemId and the holders read by position. The constructor calls it once, and
 * later calls replace the content unless an equal list is passed. View type 1 selects a synthesis
 * row and the other types select a separator row, and onBindViewHolder hands only the position to
 * the holder's bind.
 */
package paymentmeans.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.soldenix.ui.BaseSoldeNixViewHolder
import app.soldenix.ui.ItemViewHolder
import app.soldenix.ui.SoldeNixSynthesisViewHolder
import app.portfolio.ContractItemComparator
import com.orange.care.portfolio.model.ContractItem
import confidentiality.SeparatorItem
import com.orange.care.soldenix.model.SoldeNixContract
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

/**
 * Adapter used in payment page
 */
class SoldeNixAdapter(context: FragmentActivity, soldeNixContract: List<SoldeNixContract>, recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = context
    var soldeNixContracts : List<SoldeNixContract>? = null
    /**
     * Passed unchanged to every synthesis holder created in onCreateViewHolder.
     */
    val type = SoldeNixSynthesisViewHolder.FlowType.TYPE_DEFAULT
    /**
     * Holds SoldeNixContract and SeparatorItem entries in display order.
     */
    val items = ArrayList<Any>()

    init {
        setPaymentMeans(soldeNixContract)
    }
    fun setPaymentMeans(soldeNixContract: List<SoldeNixContract>) {
        // An equal list returns early, leaving both the stored list and items untouched.
        if (soldeNixContracts != null && soldeNixContracts == soldeNixContract) {
            return
        }
        soldeNixContracts = soldeNixContract
        soldeNixContract?.let {
            // An empty list keeps the previous items, though soldeNixContracts has already been
            // replaced above.
            if (it.isNotEmpty()) {
                items.clear()

                // Order follows the session contracts sorted by ContractItemComparator, not the
                // input list, and null contracts or contractItems leave items empty.
                AppSession.getContractsViewModel().contracts?.contractItems?.
                    sortedWith(ContractItemComparator<ContractItem>())?.
                    forEach { contractItem ->
                        // Only contracts that have a payment mean are listed, each followed by a separator
                        if (soldeNixContracts!!.any { soldeNixContract -> soldeNixContract.cid == contractItem.cid }) {
                            // When several payment means share a cid, only the first one is shown.
                            items.add(soldeNixContracts!!.first { soldeNixContract -> soldeNixContract.cid == contractItem.cid })
                            items.add(SeparatorItem())
                        }
                    }

                // For sorted contracts A, B, C with payment means for A and C, items becomes A,
                // separator, C, separator, and the trailing separator is dropped here.
                if (items.size > 0 && items.last() is SeparatorItem) {
                    items.remove(items.last())
                }
            }
        }

        items.size
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Ids derive from hashCode, so equal items get the same id.
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Contracts map to 1, separators to 11, and anything else to 12, which onCreateViewHolder
        // handles in its else branch.
        return when (item) {
            is SoldeNixContract -> 1
            is SeparatorItem -> 11
            else -> 12
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must be a BaseSoldeNixViewHolder, or this cast throws.
        val soldeNixHolder = holder as BaseSoldeNixViewHolder
        soldeNixHolder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SoldeNixSynthesisViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.payment_mean_synthesis_item_mean, parent, false), type)
            10 -> ItemViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_partial_separator, parent, false))
            11 -> ItemViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_full_separator_big, parent, false))
            else -> ItemViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.segmented_full_separator_big, parent, false))
        }
    }
}
