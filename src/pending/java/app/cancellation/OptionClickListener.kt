package app.cancellation

import android.view.View
import androidx.fragment.app.a_2
import analytics4.AnalyticsTracker
import syvazo.SyvazoFragment
import session.AppSession
import session.getContractsViewModel
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.mysosh.R

internal class OptionClickListener(private val option: O2CancellationOption?, private val host: CancellationOptionFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Tracked on every click, before the branch.
        AnalyticsTracker.trackEvent(432, "confirmation", "confirmer_la_syvazo", "resiloption_conditions", "resilier_option", AppSession.getContractsViewModel().selectedCid, null, null)
        val receiver0 = this.option
        val host = this.host
        // A null option or a missing holder email opens SyvazoFragment in root_container.
        // Otherwise the cancellation is confirmed here directly.
        if (receiver0?.holderEmail.isNullOrEmpty()) {
            val activity = host.activity
            val fragmentManager = activity.supportFragmentManager
            val fragment = SyvazoFragment()
            val transaction = a_2(fragmentManager)
            transaction.r = true
            transaction.e(SyvazoFragment::class.java.name)
            transaction.g(R.id.root_container, fragment, SyvazoFragment::class.java.name)
            transaction.l()
        } else {
            // The loader is hidden before confirming.
            host.updatePatience(showPatience = false, needRefresh = true)
            host.confirmCancellation()
        }
    }
}
