/*
 * Shows a screen that waits for a passkey sign-in result and then signs in or moves to an error
 * screen. On view creation it fills a title with the holding key app name and an HTML subtitle
 * with the given login. It then observes the polling result from the PasskeyViewModel. A Left
 * value is passed to signIn on the SignInViewModel. A Right value's name becomes the argument of
 * the error navigation, and the PasskeyViewModel is then reset to its sign-in step. The
 * PasskeyViewModel lives in the passkey authentication graph's back stack entry, while the
 * SignInViewModel lives in the activity's store.
 */
package com.orange.authentication.manager.passkey.signin.deported

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.DeportedPasskeyFragmentBinding
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PasskeyViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import kotlin.Lazy
import kotlin.lazy

@ScreenAnnotation(screen = AuthenticationScreen.AUTH_AWAITING_PASSKEY)
class DeportedSignInPassKeyFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding throws outside that window.
     */
    private var binding: DeportedPasskeyFragmentBinding? = null

    private val deportedViewModelLazy: Lazy<PasskeyViewModel>

    private val deportedViewModel: PasskeyViewModel
        get() = deportedViewModelLazy.value

    init {
        // Scoped to the passkey authentication navigation graph
        val navId = R.id.nav_wassup_passkey_authentication
        // Lazy, so findNavController is not called while the fragment is still being constructed
        // and unattached; it resolves on the first read of deportedViewModel.
        val backStackEntry: Lazy<NavBackStackEntry> = lazy { findNavController().getBackStackEntry(navId) }

        // Using the graph entry's store and extras makes the instance outlive this fragment and
        // last as long as that back stack entry does.
        deportedViewModelLazy = ViewModelLazy(
            viewModelClass = PasskeyViewModel::class,
            storeProducer = { backStackEntry.value.viewModelStore },
            factoryProducer = { ServiceLocator.getViewModelFactory() },
            extrasProducer = { backStackEntry.value.defaultViewModelCreationExtras },
        )
    }

    /**
     * Activity-scoped, so this instance is shared with anything else asking the activity's store
     * for a SignInViewModel.
     */
    private val passkeyViewModelLazy: Lazy<SignInViewModel> = ViewModelLazy(
        viewModelClass = SignInViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { ServiceLocator.getViewModelFactory() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
    )

    private val passkeyViewModel: SignInViewModel
        get() = passkeyViewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DeportedPasskeyFragmentBinding.inflate(inflater, container, false);

        val loginType = deportedViewModel.getLoginType().givenLogin
        // The string resource's placeholder takes the given login, and the result is parsed as
        // HTML below.
        val subTitleHtml =
            getString(R.string.was_sdk_passkey_authentication_deported_authorize_authentication_content, loginType)
        val desportedDeviceName = deportedViewModel.getHoldingKeyAppName()

        getBinding().title.text = getString(R.string.was_sdk_passkey_authentication_deported_authorize_authentication, desportedDeviceName)
        getBinding().textContent.text = Html.fromHtml(subTitleHtml, Html.FROM_HTML_MODE_LEGACY)

        // Bound to viewLifecycleOwner, so the observer stops before onDestroyView nulls the
        // binding.
        deportedViewModel.getPollingResult().observe(viewLifecycleOwner) { result ->
            when {
                // The `!!` throws if a Left arrives with a null first value.
                result is EitherValue.Left -> passkeyViewModel.signIn(result.first!!)
                result is EitherValue.Right -> {
                    navigateToResult(result.second!!.name)
                    deportedViewModel.resetToSignInStep()
                }
            }
        }

        return getBinding().root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getBinding(): DeportedPasskeyFragmentBinding {
        return binding!!
    }

    /**
     * Navigates with the error name as the only argument, then resets the graph-scoped view model
     * to its sign-in step.
     */
    private fun navigateToResult(result: String) {
        NavigationUtils.navigate(
            this,
            DeportedSignInPassKeyFragmentDirections.actionToErrorAuthentication(result),
        )
        deportedViewModel.resetToSignInStep()
    }
}
