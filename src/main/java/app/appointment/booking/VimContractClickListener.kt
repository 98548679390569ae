/*
 * Handles a tap on one contract radio button. It records the chosen contract's id on the activity
 * and clears the empty-selection error. It then makes the tapped button the only checked one.
 */
package app.appointment.booking

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RadioButtonList

class VimContractClickListener(
    private val fragment: VimFragment,
    private val radioButton: Ob1RadioButtonList
) : View.OnClickListener {

    override fun onClick(view: View?) {
        (fragment.activity as VimActivity).contractId =
            (fragment.contractByRadio[radioButton] as ContractItem?)?.cid

        fragment.contentView.findViewById<TextView>(R.id.vim_contract_empty_error_tv).isVisible =
            false

        (fragment.activity as VimActivity).errorContract = false

        fragment.contractByRadio.keys.forEach { key: Ob1RadioButtonList ->
            key.checked = radioButton == key
        }
    }
}
