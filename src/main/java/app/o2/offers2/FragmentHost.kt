package app.o2.offers2

import android.content.Intent
import android.view.View
import app.util5.ContractIds
import com.orange.care.o2.model.o2.InstalledOption
import com.orange.care.o2.ui.o2.option.O2OptionActivity

/**
 * Click on an installed option row: opens the option's detail screen for the adapter's contract,
 * with the option code under INSTALLED_OPTION_KEY (as the option deeplink route builds it).
 */
class FragmentHost(private val option: InstalledOption, private val holder: OptionItemHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = holder.adapter.context
        val intent = Intent(context, O2OptionActivity::class.java)
        intent.putExtra("INSTALLED_OPTION_KEY", option.catalogDetails?.code)
        ContractIds.putContractIdInIntent(holder.adapter.contractId, intent)
        context.startActivity(intent)
    }
}
