/*
 * Shows the Mobile Connect confirmation screen and passes the outcome of Mobile Connect polling to
 * the confirm view model, which is shared across the activity. Polling restarts in onStart and
 * stops in onStop, so it runs only while the fragment is started. A Left result becomes a step
 * result carrying the server's delay. A Right result is only reported to analytics with its error
 * code. The two listener callbacks log a select-content event, then navigate to the reset-code
 * destination with either the unblock URL or the lost URL.
 */
package com.orange.authentication.manager.mobileconnect.confirm

import com.orange.authentication.manager.EitherValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AuthConfirmStepResult
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthnError
import com.orange.authentication.manager.ConfirmMobileConnectFragmentBinding
import com.orange.authentication.manager.MobileConnectFragmentListener
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.ConfirmAuthViewModel
import com.orange.authentication.manager.WtMobileConnectViewModel
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.mobileconnect.MobileConnectViewModel.MobileConnectResult
import com.orange.authentication.manager.navigateWithId
import com.orange.authentication.manager.traceLog

@ScreenAnnotation(screen = AuthenticationScreen.CONFIRM_AUTH_MOBILE_CONNECT)
internal class ConfirmMobileConnectFragment : Fragment(), MobileConnectFragmentListener {

    /**
     * Set only between onCreateView and onDestroyView; reading binding outside that window throws.
     */
    private var _binding: ConfirmMobileConnectFragmentBinding? = null
    val binding get() = _binding!!
    /**
     * Scoped to the activity, so the current step, identity and analytics are shared with the
     * other screens of the flow.
     */
    private val viewModel: ConfirmAuthViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated, onStart
     * and onStop use it.
     */
    private lateinit var mobileConnectViewModel: WtMobileConnectViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoped to this fragment under a fixed key, so the same instance and its polling state
        // survive recreation of the view.
        mobileConnectViewModel = ViewModelProvider(
            this,
            ServiceLocator.getViewModelFactory()
        )["MobileConnectViewModel", WtMobileConnectViewModel::class.java]

        _binding = ConfirmMobileConnectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy so the fragment does not hold it after the view is destroyed.
        _binding = null
    }

    override fun onStart() {
        traceLog("onStart")
        super.onStart()
        mobileConnectViewModel.restartPolling()
    }

    override fun onStop() {
        traceLog("onStop")
        super.onStop()
        mobileConnectViewModel.stopPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed with the view and a recreated
        // view registers only one observer.
        mobileConnectViewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            onMobileConnectStatusChanged(result)
        }
    }

    /**
     * A null status, meaning nothing has been posted yet, falls through to the empty branch.
     */
    private fun onMobileConnectStatusChanged(status: EitherValue<*, *>?) {
        when (status) {
            is EitherValue.Left -> {
                // Requires a non-null current step. It also expects the Left payload to be a
                // MobileConnectResult; otherwise the cast throws.
                viewModel.onStepResult(AuthConfirmStepResult(viewModel.currentStepValue!!, (status.first as MobileConnectResult).delay))
            }
            is EitherValue.Right -> viewModel.analytics.sendAuthenticationByStep(
                success = false,
                fingerprint = viewModel.identity?.getSession()?.isRemember,
                (status.second as AuthnError).code,
                step = viewModel.currentStepValue!!,
                viewModel.identity?.getLogin()
            )
            else -> {}
        }
    }

    /**
     * Unblock path: the reset screen opens with the unblock URL and keeps the default
     * showCloseIcon value of true.
     */
    override fun onCodeConfirmKey() {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_CONFIRM_MOBILE_CONNECT_UNBLOCK,
            viewModel.identity?.getLogin()
        )
        navigate(
            MobileConnectConfirmDirections.actionResetMobileConnectCode(
                viewModel.configuration.lowLevelAuthenticationPlatform.config.getMobileConnectUnblockUrl(),
            )
        )
    }

    /**
     * Lost path: same destination as the unblock path, but with the lost URL from the platform
     * config.
     */
    override fun onLostMobileConnectClicked() {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.AUTH_CONFIRM_MOBILE_CONNECT_LOST,
            viewModel.identity?.getLogin()
        )
        navigate(
            MobileConnectConfirmDirections.actionResetMobileConnectCode(
                viewModel.configuration.lowLevelAuthenticationPlatform.config.getMobileConnectLostUrl(),
            )
        )
    }
}
