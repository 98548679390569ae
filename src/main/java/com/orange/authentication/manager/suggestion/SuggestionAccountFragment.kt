/*
 * Shows a list of suggested accounts from a prefill load and sends the user to the next
 * authentication screen. onCreateView inflates the binding, shows the spinner, attaches the
 * adapter and starts the load. The same results LiveData is observed twice: on the view lifecycle
 * to fill the list when the result is non-empty, and on the current back stack entry to open the
 * login form when the result is empty or an error. Tapping an account either authenticates it
 * through the activity-scoped SignInViewModel or, without a network, opens the login form. The
 * footer always opens the login form directly.
 */
package com.orange.authentication.manager.suggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.orange.authentication.manager.AccountListAdapter
import com.orange.authentication.manager.AuthMeansKind
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PrefillViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.SuggestionAccountFragmentBinding
import com.orange.authentication.manager.dismissWaitingDialogIfExist
import com.orange.authentication.manager.runWithNetworkCheck
import com.orange.authentication.manager.login.Login

/**
 * prefilled login fragment
 */
class SuggestionAccountFragment : Fragment() {
    /**
     * Backing field for binding. It is set in onCreateView and cleared in onDestroyView, so
     * reading binding outside that window throws.
     */
    private var _binding: SuggestionAccountFragmentBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!! // TODO : replace with requireBinding

    /**
     * Scoped to the activity, so fragments of the same activity that use activityViewModels share
     * this instance. The prefill view model below is scoped to this fragment only.
     */
    private val accountViewModel: SignInViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }
    private val prefillViewModel: PrefillViewModel by viewModels<PrefillViewModel>(ownerProducer = { this }) { ServiceLocator.getViewModelFactory() }

    /**
     * The branch taken depends on runWithNetworkCheck: with a network the tapped login is
     * authenticated, without one the next screen opens.
     */
    private val onLoginSelected: (Login) -> Unit = { login ->
        // Track prefill account selected
        accountViewModel.getAnalytics().trackSelectContent(AuthenticationUiEvent.PREFILL_ACCOUNT_TAP, login)

        runWithNetworkCheck(noNetwork = {
            navigateNext()
        }, exec = {
            //Handle login authentication
            navigateToLogin(login)
        })
    }

    /**
     * Lazy, so one adapter is built per fragment instance on first use and kept across view
     * recreations. It holds onLoginSelected as its click callback.
     */
    private val adapter: AccountListAdapter by lazy {
        AccountListAdapter(onLoginSelected)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SuggestionAccountFragmentBinding.inflate(inflater, container, false)

        // These calls all read binding, so they must come after the inflate above. The spinner
        // stays until observePrefillState gets a non-empty list.
        showLoading()
        observeLoadingState()

        setupRecyclerView()
        observePrefillState()

        // The footer stays hidden by showLoading until showContent runs.
        binding.wasSuggestionUserOtherAccount.setOnClickListener(this::onFooterClick)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRecyclerView() {
        binding.wasSuggestionAccountList.adapter = adapter
        // specify an viewManager for the list
        binding.wasSuggestionAccountList.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Shows the spinner and hides the title, list and footer. showContent below is its exact
     * inverse.
     */
    private fun showLoading() {
        binding.wasSuggestionWaiting.visibility = View.VISIBLE
        binding.wasSuggestionAccountTitle.visibility = View.GONE
        binding.wasSuggestionAccountList.visibility = View.GONE

        binding.wasSuggestionUserOtherAccount.visibility = View.GONE
    }

    private fun showContent() {
        binding.wasSuggestionWaiting.visibility = View.GONE
        binding.wasSuggestionAccountTitle.visibility = View.VISIBLE
        binding.wasSuggestionAccountList.visibility = View.VISIBLE

        binding.wasSuggestionUserOtherAccount.visibility = View.VISIBLE
    }

    /**
     * Opens the login form with the popup-inclusive direction and passes prefillViewModel.label.
     * It is used for no network, an empty prefill result or a prefill error.
     */
    private fun navigateNext() {
        NavigationUtils.navigate(
            this,
            SuggestionAccountFragmentDirections.toLoginFragmentWithPopupInclusive(
                prefillViewModel.label
            )
        )
    }

    /**
     * Observed on viewLifecycleOwner, so the callback stops when the view is destroyed.
     */
    private fun observeLoadingState() {
        accountViewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                dismissWaitingDialogIfExist()
            } else {
                dismissWaitingDialogIfExist()
            }
        }
    }

    /**
     * Manage click on "UserOtherAccount" footer
     * @param[view] - the view clicked
     */
    private fun onFooterClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Track prefill other account selected
        accountViewModel.getAnalytics().trackSelectContent(AuthenticationUiEvent.PREFILL_OTHER_TAP)

        // The footer string resource is passed as the login form's argument.
        NavigationUtils.navigate(
            this,
            SuggestionAccountFragmentDirections.toLoginFragment(getString(R.string.wass_suggestion_account_list_footer))
        )
    }

    private fun observePrefillState() {
        showLoading()

        // The flag is set before launchLoad, and the observer below clears it once a non-empty
        // list is shown.
        prefillViewModel.prefillEnabled = true
        prefillViewModel.launchLoad()

        // Prefill call end with a list of account
        prefillViewModel.resultsLiveData.observe(viewLifecycleOwner) { data ->
            AuthenticationTracer.traceDebug(
                this,
                "prefillSuggestionAccountList [ViewLifecycleOwner] change $data"
            )
            // Empty means the load has not resolved yet, so the spinner stays.
            if (data is EitherValue.Empty) {
                showLoading()
                return@observe
            }

            if (data is EitherValue.Left) {
                AuthenticationTracer.traceDebug(this, "prefillSuggestionAccountList [ViewLifecycleOwner] ${data.first}")
                // A null or empty Left leaves the spinner showing here; the back-stack observer
                // below handles navigation for that case.
                if (!data.first.isNullOrEmpty()) {
                    accountViewModel.getAnalytics().trackScreen(AuthenticationScreen.AUTH_SUGGESTION)
                    prefillViewModel.prefillEnabled = false
                        // The non-null assertion relies on the isNullOrEmpty check above.
                        adapter.setData(data.first!!)
                    showContent()
                }
            }
        }

        // The owner is the last back stack entry, whose lifecycle is separate from the view's. The
        // non-null assertion throws if the back stack is empty. Example: Left with an empty list
        // makes the first observer do nothing and this one call navigateNext. Right always calls
        // navigateNext.
        prefillViewModel.resultsLiveData.observe(
            findNavController().currentBackStack.value.lastOrNull()!!
        ) { data ->
            AuthenticationTracer.traceDebug(this, "prefillSuggestionAccountList change [BackStackEntry] $data")

            if (data is EitherValue.Left) {
                AuthenticationTracer.traceDebug(this, "prefillSuggestionAccountList [BackStackEntry] ${data.first}")
                if(data.first.isNullOrEmpty()){
                    navigateNext()
                }
            }else if (data is EitherValue.Right){
                AuthenticationTracer.traceDebug(this, "prefillSuggestionAccountList [BackStackEntry] error")
                navigateNext()
            }
        }
    }

    /**
     * @param[login] - the login to perform authentication or to update field in LoginFormFragment
     */
    private fun navigateToLogin(
        login: Login,
    ) {
        // Callbacks are tied to the view lifecycle. On success the screen is chosen by means.type,
        // and any kind not listed below leaves the user on this screen.
        accountViewModel.authenticate(
            login,
            onSuccess = { means, loginChanged ->
                when(means.type) {
                    // Passes the given login, the display name of the means and the loginChanged
                    // flag from the callback.
                    AuthMeansKind.MOBILE_CONNECT -> run {
                        NavigationUtils.navigate(
                            this,
                            SuggestionAccountFragmentDirections.toMcFragment(
                                login.givenLogin,
                                means.displayName,
                                loginChanged
                            )
                        )
                    }
                    // Uses a raw action id with the login under the bundle key "login", not a
                    // generated direction.
                    AuthMeansKind.AOM -> run {
                        // trigger passkey authentication
                        NavigationUtils.navigateWithId(
                            this,
                            R.id.action_suggestion_account_fragment_to_passkey_fragment,
                            bundleOf("login" to login.givenLogin)
                        )
                    }
                    // Passes only the given login to the password screen.
                    AuthMeansKind.PASSWORD -> run {
                        // trigger password authentication
                        NavigationUtils.navigate(
                            this,
                            // Perform password authentication
                            SuggestionAccountFragmentDirections.toPasswordFragment(login = login.givenLogin)
                        )
                    }
                    else -> { // do nothing }
                    }
                }
            },
            onError = { error ->
                // otherwise navigate to Lost error with settings
                if(error.location != null) {
                    // A non-null error.location goes to the lost screen together with the given
                    // login. A null location falls back to the login form titled with the login
                    // form title string.
                    NavigationUtils.navigate(
                        this,
                        SuggestionAccountFragmentDirections.toLostFragment(
                            error.location,
                            login.givenLogin
                        )
                    )
                } else {
                    // otherwise no lost error with params, use normal login form
                    NavigationUtils.navigate(
                        this,
                        SuggestionAccountFragmentDirections.toLoginFragment(
                            this.getString(R.string.wass_login_form_title)
                        )
                    )
                }
            },
            lifecycleOwner = this.viewLifecycleOwner,
        )
    }
}
