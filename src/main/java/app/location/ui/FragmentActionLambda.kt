package app.location.ui

import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

/**
 * kind 0 (the only one built) opens the other-address link of a MobileNetworkHomeFragment. The
 * other kinds were lambdas of other classes merged into this one (Compose semantics,
 * SoldeNixFragment's contracts, which SoldeNixFragment observes itself); nothing builds them.
 */
class FragmentActionLambda(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val fragment = target as MobileNetworkHomeFragment
                // Throws NullPointerException if no other-address link was loaded.
                val link = fragment.networkQuality?.links?.otherAddressQuality!!
                LinkOpener(link).open(
                    fragment.requireContext(),
                    "reseau Acme",
                    fragment.getString(R.string.mobile_network_home_other_address_title),
                    "hp_reseau",
                    "equip_mobile",
                    null,
                    null,
                    fragment.viewModel.deviceId,
                )
                return Unit
            }
            else -> return Unit
        }
    }
}
