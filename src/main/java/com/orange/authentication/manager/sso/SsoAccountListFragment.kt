/*
 * Shows the saved SSO accounts as a list and turns a tap on one into an SSO login, routing the
 * result to a sign-in, an error dialog or a fallback login screen. Taps and long presses come back
 * from SsoAccountAdapter through this fragment as its SsoAccountClickListener, and a long press on
 * a connected account switches it to disconnect mode so the next tap asks to remove it. The result
 * of loginWithSso arrives through the fragment-scoped LoginViewModel's loginState, and a success
 * is passed on to the activity-scoped SignInViewModel, whose loading state and sign-in result this
 * screen also watches. When the account list becomes empty, the fragment navigates to the sign-in
 * loader.
 */
package com.orange.authentication.manager.sso

import com.orange.authentication.manager.EitherValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_ACCOUNT_LONG_DISCONNECT_CANCEL
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_ACCOUNT_LONG_DISCONNECT_CONFIRM
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_ACCOUNT_LONG_DISCONNECT_TAP
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_ACCOUNT_LONG_TAP
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_ACCOUNT_MANAGE_TAP
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_AUTH_ACCOUNT_CANCEL
import com.orange.authentication.manager.AuthenticationUiEvent.SSO_AUTH_ACCOUNT_TAP
import com.orange.authentication.manager.BiometricPromptManager
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.LoginFailureReason
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInAuthenticateResultData
import com.orange.authentication.manager.SignInDirections
import com.orange.authentication.manager.SignInError
import com.orange.authentication.manager.SignInOperation
import com.orange.authentication.manager.SsoFragmentListBinding
import com.orange.authentication.manager.SsoIdentity
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.SignInMethod
import com.orange.authentication.manager.LoginViewModel
import com.orange.authentication.manager.SsoAuthenticateError
import com.orange.authentication.manager.getThemeResourceId
import com.orange.authentication.manager.dismissWaitingDialogIfExist
import com.orange.authentication.manager.displayWaitingDialog
import com.orange.authentication.manager.runWithNetworkCheck
import com.orange.authentication.manager.setTintWithDefault
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.managesso.dialog.SsoDisconnectDialogFragment

@ScreenAnnotation(screen = AuthenticationScreen.SSO_ACCOUNTS)
internal class SsoAccountListFragment : Fragment(), SsoAccountClickListener, MenuProvider {
    private var _binding: SsoFragmentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the `!!` throws a
     * NullPointerException.
     */
    val binding: SsoFragmentListBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity, while the two below live only as long as this fragment.
     */
    private val authViewModel: SignInViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }
    private val ssoViewModel: SsoAccountListViewModel by viewModels { ServiceLocator.getViewModelFactory() }
    private val signInViewModel: LoginViewModel by viewModels { ServiceLocator.getViewModelFactory() }
    /**
     * Created in onCreateView with this fragment as its click listener, so onItemClick and
     * onItemLongClick are called from the list rows.
     */
    private lateinit var adapter: SsoAccountAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SsoFragmentListBinding.inflate(inflater, container, false)

        // The list title is formatted with the account type from the view model's UI
        // configuration.
        binding.wasSsoTitle.text =
            getString(R.string.wass_sso_list_title, ssoViewModel.uiConfiguration.accountType)
        adapter = SsoAccountAdapter(this, ssoViewModel)
        binding.wasSsoList.adapter = adapter

        // A null list is ignored. An empty list, for example after the last account is removed
        // through the disconnect dialog, leaves the screen for the loader instead of showing an
        // empty list.
        ssoViewModel.accountList.observe(viewLifecycleOwner) {
            AuthenticationTracer.traceDebug(this, "accounts changed ${it?.size}")
            it?.let {
                if (it.isEmpty()) {
                    // no more account, so go to connect
                    NavigationUtils.navigate(this, SignInDirections.actionSignInScreenLoader())
                    return@observe
                }
                adapter.submitList(it)
            }
        }
        binding.wasSdkOtherLogoAccount.setImageResource(
            requireContext().getThemeResourceId(
                R.attr.addAccountAvatarIcon
            )
        )
        val avatarTintColorResourceId = requireContext().getThemeResourceId(R.attr.connectAvatarColor)
        binding.wasSdkOtherLogoAccount.setTintWithDefault(false, avatarTintColorResourceId)
        // The "other account" row opens the suggestion screen, passing the suggestion label text.
        binding.wasUserOtherAccount.setOnClickListener {
            NavigationUtils.navigate(
                this,
                SsoFragmentDirections.actionToSuggestionAccountFragment(getString(R.string.was_suggestion_label))
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed views are not kept alive; any later use of
        // binding throws.
        _binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.was_sso_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    /**
     * Only the manage item is consumed; returning false lets other menu providers handle the
     * selection.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.was_action_manage) {
            ssoViewModel.analytics.trackSelectContent(SSO_ACCOUNT_MANAGE_TAP)
            NavigationUtils.navigateWithId(
                this, R.id.action_sso_fragment_to_manage_fragment
            )
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every change to the SSO login state, started by onItemClick or by the biometric flow, is
        // handled by onSsoSignInResultChanged.
        signInViewModel.loginState.observe(viewLifecycleOwner) {
            onSsoSignInResultChanged(it)
        }
        // This waiting dialog uses the tag "sign_in_loading", separate from the
        // "sso_sign_in_loading" one, so each flow shows and dismisses only its own dialog.
        authViewModel.getLoadingState().observe(viewLifecycleOwner) {
            if (it) {
                this.displayWaitingDialog(tag = "sign_in_loading")
            } else {
                this.dismissWaitingDialogIfExist(tag = "sign_in_loading")
            }
        }
        // Only the error side of the result is handled here. The error may be null, in which case
        // the analytics text falls back to "unknown_error" in showErrorDialog.
        authViewModel.getSignInResult().observe(viewLifecycleOwner) {
            if (it is EitherValue.Right) {
                val error = it.second as SignInError?
                showErrorDialog(
                    getString(R.string.wass_dialog_novalidbackendresponse_message),
                    error?.message
                )
            }
        }
        // Bound to the view lifecycle, so the menu is removed when the view is destroyed and added
        // again if it is recreated.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
    }

    /**
     * The account is removed only on confirm; the resulting list update reaches the accountList
     * observer, which navigates away if no account is left.
     */
    private fun showDisconnectDialog(item: SsoAccountListViewModel.SsoAccountListItem) {
        ssoViewModel.analytics.trackSelectContent(
            SSO_ACCOUNT_LONG_DISCONNECT_TAP,
            item.identity.login,
        )
        val ssoDisconnectDialogFragment =
            SsoDisconnectDialogFragment.newInstance(item.identity.login.givenLogin).apply {
                onConfirmAction = {
                    ssoViewModel.removeAccount(item)
                    ssoViewModel.analytics.trackSelectContent(
                        SSO_ACCOUNT_LONG_DISCONNECT_CONFIRM,
                        item.identity.login,
                    )
                }
                onCancelAction = {
                    ssoViewModel.analytics.trackSelectContent(
                        SSO_ACCOUNT_LONG_DISCONNECT_CANCEL,
                        item.identity.login,
                    )
                }
            }
        showDialog(ssoDisconnectDialogFragment, "SsoDisconnectDialogFragment")
    }

    /**
     * A tap on a row already in disconnect mode opens the removal dialog. Any other tap first
     * checks the network, then starts an SSO login whose outcome arrives later through loginState.
     */
    override fun onItemClick(item: SsoAccountListViewModel.SsoAccountListItem) {
        if (item.isDisconnectMode) {
            // disconnect an account on second interaction
            showDisconnectDialog(item)
            return
        }
        this.runWithNetworkCheck {
            ssoViewModel.analytics.trackSelectContent(
                SSO_AUTH_ACCOUNT_TAP,
                item.identity.login
            )
            signInViewModel.loginWithSso(item.identity)
        }
    }

    /**
     * The dialog has an empty title and a close button that does nothing beyond dismissing it. The
     * analytics text appends the extra message in brackets, for example "msg [fallback_error]", or
     * "msg [unknown_error]" when the extra message is null.
     */
    private fun showErrorDialog(message: String, analyticsExtraMessage: String?) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.was_sdk_AppTheme_Dialog)
        dialogBuilder.apply {
            setTitle("")
            setMessage(message)
            setPositiveButton(R.string.wass_dialog_airplane_close) { _, _ -> }
        }.show()
        ssoViewModel.analytics.trackOrError(
            ErrorMessageKey.AUTH_SSO,
            "$message [${analyticsExtraMessage ?: "unknown_error"}]"
        )
    }

    /**
     * Long presses on accounts that are not connected are ignored. For a connected one, disconnect
     * mode is toggled, so the next tap on it goes to showDisconnectDialog.
     */
    override fun onItemLongClick(item: SsoAccountListViewModel.SsoAccountListItem) {
        // first press in normal list, second press to identify that we go in two phases mode
        if (item.isConnected) {
            ssoViewModel.analytics.trackSelectContent(SSO_ACCOUNT_LONG_TAP, item.identity.login)
            ssoViewModel.toggleDisconnectMode(item)
        }
    }

    /**
     * Empty means a login is in progress and shows the waiting dialog. Left carries the
     * authentication data, which is handed to the activity-scoped view model for sign-in after the
     * login state is cleared. Right carries the SSO error. A null value or any other state only
     * dismisses the dialog. The `!!` on first and second throws if the chosen side holds null.
     */
    private fun onSsoSignInResultChanged(data: EitherValue<SignInAuthenticateResultData, SsoAuthenticateError>?) {
        when (data) {
            is EitherValue.Empty -> {
                this.displayWaitingDialog(tag = "sso_sign_in_loading")
            }

            is EitherValue.Left -> {
                this.dismissWaitingDialogIfExist(tag = "sso_sign_in_loading")
                signInViewModel.clearLoginState()
                authViewModel.signIn(data = data.first!!)
            }

            is EitherValue.Right -> {
                this.dismissWaitingDialogIfExist(tag = "sso_sign_in_loading")
                val error = data.second!!
                val identity = error.ssoIdentity
                // A missing SSO token is not reported to analytics; every other failure type is
                // reported with the identity's login, remember flag, origin and delay.
                if (error.type != LoginFailureReason.MISSING_SSO_TOKEN) {
                    authViewModel.notifyAnalytics(
                        identity.login, identity.isRemember, error.origin, error.delay
                    )
                }
                signInViewModel.clearLoginState()
                // An error with a location goes to the lost screen with that location and the
                // given login; otherwise the fallback method decides where the user goes next.
                if (error.location != null) {
                    NavigationUtils.navigate(
                        this@SsoAccountListFragment,
                        SsoFragmentDirections.actionToLostFragment(
                            error.location!!, identity.login.givenLogin
                        )
                    )
                } else {
                    handleSignInFallback(identity, error.signInFallback)
                }
            }

            else -> {
                this.dismissWaitingDialogIfExist(tag = "sso_sign_in_loading")
            }
        }
    }

    /**
     * All three failure callbacks track analytics, trace an error and send the user to the
     * password screen for the identity's hash. Only the unexpected-error path also clears the
     * stored SSO identity, and the cancel path traces a user cancellation instead of the
     * BIOMETRIC_PWD error. On success, login is retried with biometrics.
     */
    private fun launchBiometricAuth(identity: SsoIdentity) {
        AuthenticationTracer.traceDebug(this, "launchBiometricAuthenticate")
        this.signInViewModel.biometricManager.authenticate(
            login = identity.login,
            fragment = this,
            biometricTypeEnum = BiometricPromptManager.PromptType.PASSWORD_AUTHENTICATION,
            onAuthenticationError = { customMessage, reason ->
                // Biometric errors
                this.authViewModel.getAnalytics().trackOrError(
                    ErrorMessageKey.AUTH_BIOMETRIC, reason
                )
                val error = ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_PWD
                )
                AuthenticationTracer.traceApiError(
                    this, error, identity.login.givenLogin
                )
                NavigationUtils.navigate(
                    this, SsoFragmentDirections.actionToPasswordFragment(identity.hash)
                )
            },
            onAuthenticationCanceled = { customValue, _ ->
                // special case when user ask to cancel
                AuthenticationTracer.traceApiError(
                    this, ClientAuthenticationApiErrorData.UserCancellation(
                        ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_BIOMETRIC_SSO
                    ), identity.login.givenLogin
                )
                this.authViewModel.getAnalytics().trackSelectContent(SSO_AUTH_ACCOUNT_CANCEL, identity.login)
                NavigationUtils.navigate(
                    this,
                    SsoFragmentDirections.actionToPasswordFragment(identity.hash)
                )
            },
            onBiometricAuthenticationSucceeded = {
                this.signInViewModel.loginWithBiometric(identity)
            },
            onUnexpectedError = { customValue, reason ->
                this.authViewModel.getAnalytics().trackOrError(
                    ErrorMessageKey.AUTH_BIOMETRIC, reason
                )
                val error = ClientAuthenticationApiErrorData.HighLevelError(
                    HighLevelAuthenticationApiErrorData.BIOMETRIC_PWD
                )
                AuthenticationTracer.traceApiError(
                    this, error, identity.login.givenLogin
                )
                this.signInViewModel.clearSsoIdentity(identity)
                NavigationUtils.navigate(
                    this, SsoFragmentDirections.actionToPasswordFragment(identity.hash)
                )
            },
        )
    }

    /**
     * Routes on the fallback method: Mobile Connect gets the login, the auth means' display name,
     * the enforced flag and the hash; AOM opens the passkey screen with a "login" bundle entry;
     * FINGERPRINT starts the biometric prompt; PASSWORD opens the password screen. A null fallback
     * or any other method shows the generic error dialog tagged "fallback_error". Only a non-null
     * fallback with an unhandled method is also traced, with that method's name.
     */
    private fun handleSignInFallback(identity: SsoIdentity, signInFallback: SignInOperation?) {
        when (signInFallback?.method) {
            SignInMethod.MOBILE_CONNECT -> {
                NavigationUtils.navigate(
                    this, SsoFragmentDirections.actionToMcFragment(
                        identity.login.givenLogin,
                        signInFallback.authMeans.displayName,
                        signInFallback.isEnforcedMode,
                        identity.hash
                    )
                )
            }

            SignInMethod.AOM -> {
                NavigationUtils.navigateWithId(
                    this,
                    R.id.action_sso_fragment_to_passkey_fragment,
                    bundleOf("login" to identity.login.givenLogin)
                )
            }

            SignInMethod.FINGERPRINT -> {
                launchBiometricAuth(identity)
            }

            SignInMethod.PASSWORD -> {
                NavigationUtils.navigate(
                    this, SsoFragmentDirections.actionToPasswordFragment(identity.hash)
                )
            }

            else -> {
                showErrorDialog(
                    getString(R.string.wass_dialog_novalidbackendresponse_message),
                    "fallback_error"
                )
                signInFallback?.let {
                    AuthenticationTracer.traceUnexpectedError(
                        this,
                        "Invalid argument ${signInFallback.method.name} is not handled"
                    )
                }
            }
        }
    }
}
