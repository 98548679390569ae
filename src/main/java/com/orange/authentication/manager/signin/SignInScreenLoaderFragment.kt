/*
 * Acts as a routing screen that shows a loader layout and, inside onCreateView, picks where
 * sign-in goes next. It looks for an identity id, first in its navigation arguments and then in
 * the activity intent, and resolves a previous login through the shared view model. If a login is
 * found, it asks the view model to authenticate and navigates according to the type of the
 * returned auth means. Otherwise it chooses between the login form, the account suggestion screen
 * and the SSO list, based on the UI configuration and the supported auth means. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.orange.authentication.manager.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.orange.authentication.manager.AuthMeansKind
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SsoIdentity
import com.orange.authentication.manager.SignInScreenLoaderBinding
import com.orange.authentication.manager.SignInScreenLoaderFragmentArgs
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.login.Login

class SignInScreenLoaderFragment : Fragment() {

    private var _binding: SignInScreenLoaderBinding? = null

    /**
     * The view model is scoped to the activity, so this fragment shares one instance with any
     * other fragment of the activity that requests it the same way.
     */
    private val viewModel: SignInViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }

    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null at
     * those times.
     */
    private val binding get() = _binding!!

    private val loaderArgs: SignInScreenLoaderFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        _binding = SignInScreenLoaderBinding.inflate(inflater, container, false)

        val intent = requireActivity().intent

        // Navigation arguments take priority over the intent extra; if both carry an id, the
        // argument is used and the extra is ignored.
        val identityId = if (loaderArgs.identityId != null) {
            AuthenticationTracer.traceDebug(this, "argument identityId found")
            loaderArgs.identityId
        } else if (intent.hasExtra("com.orange.authentication.manager.re_auth.id")) {
            AuthenticationTracer.traceDebug(this, "intent identityId found")
            intent.getStringExtra("com.orange.authentication.manager.re_auth.id")!!
        } else {
            AuthenticationTracer.traceDebug(this, "no identityId found")
            null
        }

        var loginWithPreviousAuth: Login? = null
        var authMeansForPreviousAuth: SsoIdentity? = null
        // The login comes first from the stored auth means, and falls back to the identity's own
        // login when that lookup gives null.
        if (identityId != null) {
            authMeansForPreviousAuth = viewModel.findAuthMean(identityId)
            loginWithPreviousAuth = authMeansForPreviousAuth?.login
            if (loginWithPreviousAuth == null) {
                loginWithPreviousAuth = viewModel.findIdentity(identityId)?.getLogin()
            }
            AuthenticationTracer.traceDebug(this, "login found = $loginWithPreviousAuth")
        } else {
            AuthenticationTracer.traceDebug(this, "no login found")
        }

        if (loginWithPreviousAuth != null) {
            // The view lifecycle owner is passed along with the callbacks. An auth means type
            // other than the three handled leaves the user on this loader with no navigation. An
            // authentication error sends the user to the SSO list.
            viewModel.authenticate(
                login = loginWithPreviousAuth,
                identity = authMeansForPreviousAuth,
                onSuccess = { authMean, requiresManualInput ->
                    val mobileConnectAuthMean = authMean
                    when (mobileConnectAuthMean.type) {
                        // For mobile connect, the auth means display name becomes mcLogin,
                        // requiresManualInput becomes isSecureEnforced, and identityId is passed
                        // as null.
                        AuthMeansKind.MOBILE_CONNECT -> {
                            AuthenticationTracer.traceDebug(this, "redirect to mobile connect fragment")
                            NavigationUtils.navigate(this,
                                SignInActions.toMcFragment(
                                    loginWithPreviousAuth.givenLogin,
                                    mcLogin = mobileConnectAuthMean.displayName,
                                    isSecureEnforced = requiresManualInput,
                                    identityId = null))
                        }
                        AuthMeansKind.PASSWORD -> {
                            AuthenticationTracer.traceDebug(this, "redirect to password fragment")
                            NavigationUtils.navigate(this,
                                SignInActions.toPasswordFragment(
                                    login = loginWithPreviousAuth.givenLogin))
                        }
                        AuthMeansKind.AOM -> {
                            AuthenticationTracer.traceDebug(this, "redirect to mobile passkey fragment")
                            // Unlike the other branches, this one navigates by raw action id with
                            // a hand-built bundle. It also pops the back stack up to and including
                            // R.id.was_sign_in_screen_loader_fragment.
                            NavigationUtils.navigateWithId(this, R.id.action_sign_in_screen_loader_fragment_to_passkey_authentication_fragment,
                                bundleOf(
                                    "login" to loginWithPreviousAuth.givenLogin,
                                    "authenticationStep" to "AUTHN_BY_APP_STEP",
                                    "showAuthorizationScene" to true
                                ),
                                popUpToId = R.id.was_sign_in_screen_loader_fragment,
                                popUpInclusive = true)
                        }
                        else -> {}
                    }
                },
                onError = {
                    AuthenticationTracer.traceDebug(this, "redirect to sso fragment")
                    NavigationUtils.navigate(this,
                        SignInActions
                            .toSsoFragment())
                },
                lifecycleOwner = viewLifecycleOwner)
        } else {
            // A non-empty configured login goes straight to the login form; a null or empty login
            // falls through to the auth-means check.
            if (!viewModel.getUiConfiguration().login.isNullOrEmpty()) {
                AuthenticationTracer.traceDebug(this, "redirect to login fragment")
                val label = getString(R.string.wass_login_form_title)
                NavigationUtils.navigate(this,
                    SignInActions.toLoginFragment(label))
            } else {
                // With no supported auth means the user is offered account suggestions; otherwise
                // the SSO account list is shown.
                if (!viewModel.hasSupportedAuthMean()) {
                    AuthenticationTracer.traceDebug(this, "no sso account found => go to SuggestionAccountFragment")
                    val label = getString(R.string.wass_login_form_title)
                    NavigationUtils.navigate(this,
                        SignInActions.toSuggestionFragment(label))
                } else {
                    AuthenticationTracer.traceDebug(this, "sso account found => go to SsoAccountListFragment")
                    NavigationUtils.navigate(this,
                        SignInActions.toSsoFragment())
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy;
        // binding must not be read after this point.
        _binding = null
    }
}
