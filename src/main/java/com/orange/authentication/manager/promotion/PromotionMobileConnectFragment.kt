/*
 * Shows the Mobile Connect promotion screen and turns the user's choice into analytics events plus
 * either a result or a navigation. It shares an activity-scoped PromotionViewModel, built by the
 * service locator's factory, with the other screens of the same activity. Ignoring, through the
 * close button or the system back button, tracks the event and hands an IGNORE result to the view
 * model. Activating tracks the event and moves to the activation screen instead.
 */
package com.orange.authentication.manager.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.PromotionMobileConnectBinding
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTheme
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.traceDebug

@ScreenAnnotation(screen = AuthenticationScreen.PROMOTION_MOBILE_CONNECT)
class PromotionMobileConnectFragment : Fragment() {
    private val viewModel by activityViewModels<PromotionViewModel> {
        ServiceLocator.getViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with the fragment as its lifecycle owner, so back presses are
        // intercepted only while this screen is at least started, and the callback goes away with
        // the fragment. Back never pops the stack here; it is treated as ignoring.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            traceDebug("OnBackPressedCallback")
            onIgnoreClick()
        }
        requireActivity().actionBar?.hide()
    }

    private var binding: PromotionMobileConnectBinding? = null
    val requireBinding: PromotionMobileConnectBinding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PromotionMobileConnectBinding.inflate(inflater, container, false)

        // Only this theme changes the layout: the default logo is hidden and the alternate one is
        // shown. Every other theme keeps the visibility set in the layout.
        if (viewModel.theme == ClientAuthenticationApiTheme.SOSH) {
            requireBinding.wasSdkLogoPromotionOrange.visibility = View.GONE
            requireBinding.wasSdkLogoPromotionSosh.visibility = View.VISIBLE
        }

        requireBinding.wasSdkButtonPromotionClose.setOnClickListener { onIgnoreClick() }
        requireBinding.wasSdkButtonPromotionEnable.setOnClickListener { onActivateClick() }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onIgnoreClick() {
        // identity may be null, and in that case a null login is tracked.
        viewModel.analytics.trackSelectContent(AuthenticationUiEvent.PROMOTION_MOBILE_CONNECT_IGNORE, viewModel.identity?.getLogin())
        viewModel.handleResult(PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.IGNORE, false))
    }

    internal fun onActivateClick() {
        viewModel.analytics.trackSelectContent(AuthenticationUiEvent.PROMOTION_MOBILE_CONNECT_ACTIVATE, viewModel.identity?.getLogin())
        navigate(PromotionFragmentDirections.actionToActivateMc())
    }
}
