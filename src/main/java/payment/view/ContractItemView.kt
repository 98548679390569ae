package payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.orange.mysosh.R

/**
 * One contract of the "apply to another contract" block of the payment-mean confirmation: brand
 * logo, offer name, number, payment type, bank and IBAN end, and a modify button. The caller
 * inflates payment_mean_edit_confirm_update_item into it and looks its views up.
 */
class ContractItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Brand logos as theme attributes, resolved against the view's theme. */
    enum class ContractBrand(val resourceKey: Int) {
        ORANGE(R.attr.icon_contrat_orange),
        SOSH(R.attr.icon_contrat_sosh)
    }

    /** Told which contract was chosen when its modify button is used. */
    interface Listener {
        fun onItemSelected(itemCid: String)
    }

    lateinit var ivBrand: ImageView
    var tvContractName: TextView? = null
    var tvMsisdn: TextView? = null
    var tvTitleType: TextView? = null
    var tvContractBank: TextView? = null
    var tvContractIban: TextView? = null
    var btModify: Button? = null
}
