package parentalcontrol

import android.view.View
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry

/**
 * The add button of a device's planning (kind 0, the only one used): tracked, then the slot editor
 * opens in internet-restriction mode for the fragment's contract, with no slot or day chosen yet.
 */
class AddScheduleClickListener(private val fragment: DeviceRestrictionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.trackDeviceTap("ajouter_plage_controle_parental_elbedex_equipement", null)
        // The registered link factory must be a DeeplinkIntentFactory, or this cast throws.
        val linkFactory = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        fragment.startActivity(linkFactory.zenlaniaSchedulingAddEdit(fragment.context, fragment.viewModel.cfsId, null, null, true))
    }
}

/**
 * The parental control footer of a device's screen (kind 1, the only one used): tracked, then the
 * parental control tips open for the fragment's contract, as from the device list.
 */
class FooterClickListener(private val fragment: DeviceRestrictionFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.trackDeviceTap("conseils_controle_parental_elbedex_equipement", null)
        val linkFactory = ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory
        fragment.startActivity(linkFactory.parentalControlAdvise(fragment.context, fragment.viewModel.cfsId))
    }
}
