package app.location.ui

import app.actions.SoldeNixFragment
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.portfolio.model.Contracts
import com.orange.mysosh.R
import u1.c0_2
import u1.t_2

/**
 * One class serves several callbacks. kind decides which types target and arg must have, and a
 * mismatched pair throws ClassCastException. Every branch returns Unit.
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
            1 -> {
                val requester = target as c0_2
                val properties = arg as t_2
                properties.d(requester)
                return Unit
            }
            else -> {
                val fragment = target as SoldeNixFragment
                val result = arg as ApiResult<*>
                // Empty hides the content, and Failure hands its cause to the fragment.
                when (result) {
                    is ApiResult.Success -> {
                        val contracts = result.data as Contracts
                        fragment.setupContentView()
                    }
                    is ApiResult.Empty -> {
                        fragment.setContentShown(false, true)
                    }
                    is ApiResult.Failure -> {
                        fragment.showError(result.cause)
                    }
                }
                return Unit
            }
        }
    }
}
