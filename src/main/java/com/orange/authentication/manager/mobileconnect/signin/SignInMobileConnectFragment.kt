/*
 * Runs the mobile-connect sign-in step. It hosts a child MobileConnectFragment, answers that
 * child's button callbacks, and pairs a polling view model scoped to this fragment with a sign-in
 * view model shared across the activity. Polling restarts in onStart and stops in onStop, so it
 * runs only while the fragment is started. A Left poll result goes on to signIn, and a Right is
 * reported to analytics only. If the later sign-in result fails, the child is shown a generic
 * internal error. Each button first tracks an analytics event and then navigates to the reset
 * screen or to the password screen.
 */
package com.orange.authentication.manager.mobileconnect.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthnError
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.MobileConnectErrorReason
import com.orange.authentication.manager.MobileConnectPollingViewModel
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.MobileConnectFragmentListener
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.SignInAuthenticateResultData
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.SignInMobileConnectBinding
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.mobileconnect.MobileConnectFragment
import com.orange.authentication.manager.navigateWithId
import com.orange.authentication.manager.runWithNetworkCheck
import com.orange.authentication.manager.traceDebug

@ScreenAnnotation(screen = AuthenticationScreen.AUTH_MOBILE_CONNECT_FRAGMENT)
internal class SignInMobileConnectFragment : Fragment(), MobileConnectFragmentListener {

    private var _binding: SignInMobileConnectBinding? = null
    /**
     * The `!!` throws if binding is read outside the span between onCreateView and onDestroyView.
     */
    val binding: SignInMobileConnectBinding get() = _binding!!
    /**
     * activityViewModels returns the same SignInViewModel to every fragment of this activity that
     * uses this type.
     */
    private val authViewModel by activityViewModels<SignInViewModel> { ServiceLocator.getViewModelFactory() }
    /**
     * This is set in onCreateView, which runs before onStart and onStop use it.
     */
    private lateinit var mobileConnectViewModel: MobileConnectPollingViewModel

    private lateinit var mobileConnectFragment: MobileConnectFragment

    @Suppress("RedundantNullableReturnType")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // onCreateView runs again each time the view is recreated, but get() with the same key
        // returns the existing instance, so polling state outlives the view.
        val factory = ServiceLocator.getViewModelFactory()
        // scoped to this fragment under a fixed key
        mobileConnectViewModel = ViewModelProvider(this, factory).get("MobileConnectViewModel", MobileConnectPollingViewModel::class.java)
        _binding = SignInMobileConnectBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree.
        _binding = null
    }

    override fun onDestroy() {
        traceDebug("onDestroy")
        super.onDestroy()
    }

    override fun onStart() {
        traceDebug("onStart")
        super.onStart()
        mobileConnectViewModel.restartPolling()
    }

    override fun onStop() {
        traceDebug("onStop")
        super.onStop()
        mobileConnectViewModel.stopMcPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container view must host a MobileConnectFragment, and it exists only once the view
        // has been created.
        mobileConnectFragment = binding.wasSignInMobileConnectFragmentContainerView.getFragment()

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        mobileConnectViewModel.state.observe(viewLifecycleOwner) { it ->
            if (it is EitherValue.Right) {
                val exception = it.second as AuthnError
                val loginDetails = mobileConnectViewModel.loginDetails
                // remember is null when there is no identity or no session.
                val remember = mobileConnectViewModel.identity?.getSession()?.isRemember
                val source = SignInMethod.MOBILE_CONNECT
                val errorCode = exception.code
                // On a failed poll only analytics is notified here, and the child fragment is not
                // told.
                authViewModel.notifyAnalytics(loginDetails, remember, source, errorCode)
            }
            if (it is EitherValue.Left) {
                // The outcome of signIn comes back through getSignInResult, which is observed
                // below.
                authViewModel.signIn(it.first as SignInAuthenticateResultData)
            }
        }

        authViewModel.getSignInResult().observe(viewLifecycleOwner, { signInResult ->
            if (signInResult is EitherValue.Right) {
                // Every failed sign-in appears the same way, as INTERNAL_ERROR with code 0,
                // whatever the Right actually holds.
                mobileConnectFragment.handleError(AuthnError(MobileConnectErrorReason.INTERNAL_ERROR, 0, "[internal error]"))
            }
        })

    }

    override fun onCodeConfirmKey() {
        // The tap is tracked before the network check, so it is counted even if navigation does
        // not happen.
        authViewModel.getAnalytics()
            .trackSelectContent(AuthenticationUiEvent.MOBILE_CONNECT_UNBLOCK_TAP, mobileConnectViewModel.loginDetails)
        runWithNetworkCheck(
            exec = {
                val url = authViewModel.getUiConfiguration().lowLevelAuthenticationPlatform.config.getMobileConnectUnblockUrl()
                navigate(SignInDirections.toResetMcFragment(url))
            }
        )
    }

    override fun onPasswordKeyClicked() {
        authViewModel.getAnalytics().trackSelectContent(
            AuthenticationUiEvent.MOBILE_CONNECT_PASSWORD_TAP,
            mobileConnectViewModel.loginDetails
        )
        // With no identity, identityId is null and the password screen receives it as null.
        val identityId = mobileConnectViewModel.identity?.getHash()
        navigate(
            SignInDirections.toPasswordFragment(identityId, mobileConnectViewModel.loginDetails.givenLogin)
        )
    }

    override fun onLostMobileConnectClicked() {
        authViewModel.getAnalytics().trackSelectContent(AuthenticationUiEvent.MOBILE_CONNECT_LOST_TAP, mobileConnectViewModel.loginDetails)
        //  check that network is available
        runWithNetworkCheck(
            exec = {
                val url = authViewModel.getUiConfiguration().lowLevelAuthenticationPlatform.config.getMobileConnectLostUrl()
                navigate(SignInDirections.toResetMcFragment(url))
            }
        )

    }
}
