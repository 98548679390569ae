/*
 * Handles the confirm button on the option cancellation screen. It logs an analytics event with
 * the selected contract id. It then either opens SyvazoFragment or has the host fragment hide its
 * content and load the option.
 */
package app.cancellation

import android.view.View
import analytics4.AnalyticsTracker
import syvazo.SyvazoFragment
import session.AppSession
import session.getContractsViewModel
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.mysosh.R

internal class OptionClickListener(private val option: O2CancellationOption?, private val host: CancellationOptionFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.trackEvent(432, "confirmation", "confirmer_la_syvazo", "resiloption_conditions", "resilier_option", AppSession.getContractsViewModel().selectedCid, null, null)
        val receiver0 = this.option
        val host = this.host
        // A null option or a missing holder email opens SyvazoFragment in root_container.
        // Otherwise the cancellation is confirmed here directly.
        if (receiver0?.holderEmail.isNullOrEmpty()) {
            val activity = host.activity
            val fragmentManager = activity.supportFragmentManager
            val fragment = SyvazoFragment()
            // The fragment replaces root_container and is added to the back stack, so Back returns
            // to this screen. The class name serves as both the back-stack name and the fragment
            // tag.
            fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addToBackStack(SyvazoFragment::class.java.name)
                .replace(R.id.root_container, fragment, SyvazoFragment::class.java.name)
                .commit()
        } else {
            host.setContentShown(false, true)
            host.loadOption()
        }
    }
}
