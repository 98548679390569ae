/*
 * Drives the login entry screen: the user types a login, the fragment-scoped LoginViewModel
 * validates it, and a LOGIN_OK result hands the login to the activity-scoped SignInViewModel for
 * authentication. A successful authentication routes to the mobile-connect, passkey or password
 * screen depending on the returned means kind. Failures restyle the input field through
 * showInputError. resetInputStyle clears that styling when the trimmed text changes. A WRONG_LOGIN
 * on an email-shaped login triggers a custom-login attempt, whose one-shot result arrives through
 * the navigation flow and either opens the custom login activation screen or shows an error. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.orange.authentication.manager.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.orange.authentication.manager.AuthMeansKind
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.dismissWaitingDialogIfExist
import com.orange.authentication.manager.displayWaitingDialog
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.LoginError
import com.orange.authentication.manager.LoginErrorType
import com.orange.authentication.manager.LoginFragmentBinding
import com.orange.authentication.manager.NetworkUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInViewModel
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiFilterRule
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData
import com.orange.authentication.manager.login.LoginViewModel.LoginStatus
import com.orange.authentication.manager.navigate
import com.orange.authentication.manager.navigateWithId
import com.orange.authentication.manager.traceApiError
import com.orange.authentication.manager.traceLog
import kotlinx.coroutines.launch

@ScreenAnnotation(
    screen = AuthenticationScreen.AUTH_LOGIN
) class LoginFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. requireBinding throws outside that
     * window, so callbacks that may run after the view is gone must check it first, as the text
     * watcher does.
     */
    private var binding: LoginFragmentBinding? = null
    /**
     * Scoped to the hosting activity, so the authentication call and its loading state are shared
     * beyond this fragment. loginViewModel is scoped to this fragment instance.
     */
    private val authViewModel: SignInViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }
    private val loginViewModel: LoginViewModel by viewModels { ServiceLocator.getViewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be assigned before the helpers below, because each of them goes through
        // requireBinding.
        binding = LoginFragmentBinding.inflate(inflater, container, false)
        attachFirstConnectionHelper()
        resetInputStyle()
        requireBinding().wasSdkLoginTitleAnother.text = getString(R.string.wass_login_form_enterlogin, loginViewModel.uiConfiguration.accountType)
        requireBinding().wasSdkLoginTextinput.setHint(getFilterHint())
        // The content description repeats the visual hint plus a suffix, so screen readers
        // announce the same filter hint that sighted users see.
        requireBinding().wasSdkLoginEditext.contentDescription = getFilterHint() + " " + getString(R.string.wass_login_hint_desc_suffix)
        // les différents clicks
        requireBinding().wasSdkLoginButtonResume.setOnClickListener {
            // No result comes back from this call; the validation outcome is delivered through
            // loginViewModel.result, observed in onViewCreated.
            loginViewModel.checkLogin()
            authViewModel.getAnalytics().trackSelectContent(AuthenticationUiEvent.LOGIN_CONTINUE_TAP,loginViewModel.customLogin)
        }

        requireBinding().wasSdkFirst.setOnClickListener {
            // TV and non-touch devices get an informative dialog instead of the first-connection
            // flow and its analytics event.
            if(!NetworkUtils.isTvOrNonTouch(requireContext())){
                authViewModel.getAnalytics().trackSelectContent(tag = AuthenticationUiEvent.LOGIN_FIRST_CONNECTION_TAP)
                navigate(LoginFragmentDirections.actionToFirstFragment())
            }
            else{
                showNoFirstConnectionDialog()
            }
        }

        // The null check stops a late text callback from reaching requireBinding after
        // onDestroyView. Trimming means that adding surrounding spaces is not a change. Only a
        // real change updates the stored login and clears the error styling, so setting identical
        // text leaves a displayed error in place.
        requireBinding().wasSdkLoginEditext.doAfterTextChanged { text ->
            if (binding != null) {
                val textLogin = text.toString().trim()
                if (loginViewModel.login != textLogin) {
                    loginViewModel.login = textLogin
                    resetInputStyle()
                }
            }
        }
        return requireBinding().root
    }

    /**
     * Releasing the binding lets the view hierarchy be collected while the fragment itself stays
     * on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //reset viewmodel at each fragment launch
        loginViewModel.reset()

        // phone keypad for phone-only logins, otherwise the current input type with the next action set
        requireBinding().wasSdkLoginEditext.inputType =
            if(loginViewModel.uiConfiguration.hasPhoneNumberLoginOnly()) {
                // Phone-only logins get a phone keypad. This branch leaves imeOptions as they
                // were.
                InputType.TYPE_CLASS_PHONE
            }
            else{
                // Clears any existing action bits with IME_MASK_ACTION, then adds NO_FULLSCREEN
                // and ACTION_NEXT, so the keyboard shows a Next key and avoids the full-screen
                // editor. The current input type is kept unchanged.
                requireBinding().wasSdkLoginEditext.imeOptions = requireBinding().wasSdkLoginEditext.imeOptions
                    .and(EditorInfo.IME_MASK_ACTION.inv()).or(EditorInfo.IME_FLAG_NO_FULLSCREEN).or(EditorInfo.IME_ACTION_NEXT)
                requireBinding().wasSdkLoginEditext.inputType
            }
        // Returning false leaves the event unconsumed, so the default editor-action handling still
        // runs after validation is requested.
        requireBinding().wasSdkLoginEditext.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_NEXT) {
                loginViewModel.checkLogin()
            }
            false
        }
        //écoute le resultat de la verification de login
        loginViewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                // All three validation failures are handled the same way: log an INVALID_LOGIN
                // error with the entered login, then show the string resource carried by the
                // status itself.
                LoginStatus.EMPTY, LoginStatus.NOT_LOGIN, LoginStatus.NOT_MSISDN -> {
                    traceApiError(
                        error = ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.INVALID_LOGIN),
                        message = loginViewModel.login
                    )
                    showInputError(getString(result.code))
                }

                LoginStatus.LOGIN_OK -> {
                    loginViewModel.doNothing()
                    // The !! throws if customLogin is null when LOGIN_OK is observed.
                    performLogin(loginViewModel.customLogin!!)
                }

                LoginStatus.ASKING_VERSION -> {
                    showVersionDialog()
                }
                // Unlike the other failures, FLC displays result.message directly rather than
                // looking up a string resource.
                LoginStatus.FLC -> {
                    traceApiError(
                        error = ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.INVALID_LOGIN),
                        message = loginViewModel.login
                    )
                    showInputError(result.message)
                }

                else -> { /* do nothing */ }
            }
        }

        //préremplir le champ de login si la valeur est définie
        loginViewModel.configLogin.let { configLogin ->
                if (!configLogin.isNullOrEmpty()) {
                    // A configured login takes precedence over one typed earlier. setText fires
                    // the doAfterTextChanged watcher, which stores the trimmed text back into
                    // loginViewModel.login.
                    requireBinding().wasSdkLoginEditext.setText(configLogin)
                }else if (loginViewModel.login.isNotEmpty()) {
                    requireBinding().wasSdkLoginEditext.setText(loginViewModel.login)
                }
            }

        // The fixed tag lets the same waiting dialog that was shown for a loading state be found
        // and dismissed when loading ends.
        authViewModel.getLoadingState().observe(viewLifecycleOwner) { isLoading ->
            if(isLoading) {
                displayWaitingDialog(SIGN_IN_DIALOG_TAG)
            }
            else{
                dismissWaitingDialogIfExist(SIGN_IN_DIALOG_TAG)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled in the
            // background and restarted on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.navigation.collect { loginApiResponse ->
                    traceLog("in state flow")
                    if(loginApiResponse == null) return@collect
                    // A null state, or a null from consume(), ends handling for that emission
                    // without navigating or showing an error.
                    val loginApiResponseValue = loginApiResponse.consume()?: return@collect
                    traceLog("in single event $loginApiResponseValue")
                    val customLogin = loginViewModel.customLogin
                    // Navigation needs both a positive status and a still-set customLogin; the URL
                    // is then asserted non-null. Every other outcome shows the email error text.
                    if(loginApiResponseValue.status && customLogin!=null){
                        val action = LoginFragmentDirections.actionToCustomLoginActivation(url = loginApiResponseValue.url!!,
                                                                                            login = customLogin.givenLogin)
                        this@LoginFragment.navigate(action)
                    }else{
                        showInputError(getString(R.string.wass_login_error_johndoe_mail))
                    }
                }
            }
        }

        // The first-connection link is shown only when the UI configuration enables first
        // connection; otherwise it takes no space.
        requireBinding().wasSdkFirst.visibility = if(loginViewModel.uiConfiguration.hasFirstConnection()){View.VISIBLE} else {View.GONE}
    }

    /**
     * Delegates authentication to the shared SignInViewModel with two callbacks. On success the
     * means kind picks the next screen: MOBILE_CONNECT also passes the display name and flag, AOM
     * opens the passkey graph, and PASSWORD opens the password screen. Any other kind leaves the
     * user on this screen. Errors go to handleLoginError.
     */
    private fun performLogin(login: Login){
        authViewModel.authenticate(
            login = login,
            onSuccess = { mean, mobileConnectFlag ->
                when (mean.type) {
                    AuthMeansKind.MOBILE_CONNECT -> {
                        val action = LoginFragmentDirections.actionToMcFragment(login.givenLogin, mean.displayName, mobileConnectFlag)
                        navigate(action)
                    }

                    AuthMeansKind.AOM -> {
                        // Navigates by raw destination id with a bundle rather than generated
                        // directions, so the "login" key must match what the passkey destination
                        // reads.
                        navigateWithId(R.id.nav_wassup_passkey_authentication,
                            bundleOf("login" to login.givenLogin))
                    }

                    AuthMeansKind.PASSWORD -> {
                        val action = LoginFragmentDirections.actionToPasswordFragment(login = login.givenLogin)
                        navigate(action)
                    }

                    else -> {}
                }
            },
            onError = { error ->
                 handleLoginError(login,error)
            },
            lifecycleOwner = viewLifecycleOwner
        )
    }

    /**
     * WRONG_LOGIN splits on login type. An email login gets a custom-login attempt whose result
     * arrives later through the navigation flow; any other login shows the MSISDN error at once.
     * COMPROMISED_ACCOUNT hides the keyboard and opens the lost-account screen with the error's
     * location URL. DATE_ISSUE, NETWORK and any other error type each map to a fixed message.
     */
    private fun handleLoginError(login: Login,loginError: LoginError){
        when (loginError.type) {
            LoginErrorType.WRONG_LOGIN -> {
                if (login.isEmail){
                    //autre possibilité custom login
                    loginViewModel.performCustomLogin(login)
                }
                else {
                    showInputError(getString(R.string.wass_login_error_johndoe_msisdn))
                }
            }
            LoginErrorType.COMPROMISED_ACCOUNT -> {
                hideKeyboard()
                val action = LoginFragmentDirections.actionToLostFragment(url = loginError.location, login = login.givenLogin)
                navigate(action)
            }
            LoginErrorType.DATE_ISSUE -> showInputError(getString(R.string.wass_dialog_phonetimeoffsetoutdated_message))
            LoginErrorType.NETWORK -> showInputError(getString(R.string.wass_dialog_noconnectivity_message))
            else -> showInputError(getString(R.string.wass_dialog_novalidbackendresponse_message))
        }

    }

    /**
     * Switches the field to error styling: error stroke and hint colours, error hint style and a
     * bold typeface. The message is formatted with accountType, so a resource such as "No %s
     * account found" with accountType "Pro" displays "No Pro account found". The same formatted
     * text is reported to analytics under AUTH_LOGIN_FIELD.
     */
    private fun showInputError(message: String){
        requireBinding().wasSdkLoginTextinput.apply {
            this.setBoxStrokeColorStateList(this.context.getColorStateList(R.color.was_sdk_edit_text_box_stroke_error_color))
            this.setHintTextAppearance(R.style.was_sdk_edittext_hint_error_style)
            this.setDefaultHintTextColor(this.context.getColorStateList(R.color.was_sdk_edit_text_box_stroke_error_color))
            this.setTypeface(Typeface.DEFAULT_BOLD)
        }
        requireBinding().wasSdkLoginEditextError.apply {
            this.text = message.format(loginViewModel.uiConfiguration.accountType)
            this.visibility = View.VISIBLE
        }

        authViewModel.getAnalytics().trackOrError(ErrorMessageKey.AUTH_LOGIN_FIELD,message.format(loginViewModel.uiConfiguration.accountType) )
    }

    private fun attachFirstConnectionHelper() {
        // Hands the first-connection link to ViewStyler to attach its touch listener.
        ViewStyler.setUnderlineTouchListener(requireBinding().wasSdkFirst)
    }

    /*****************************************
     * UI UTILS
     *****************************************/
    private fun resetInputStyle() {
        // Restores every style that showInputError changes, and empties and hides the error text.
        // It runs at view creation and on each real text change, so an error disappears as soon as
        // the user edits the login.
        requireBinding().wasSdkLoginTextinput.apply {
            this.setBoxStrokeColorStateList(this.context.getColorStateList(R.color.was_sdk_filled_selector))
            this.setDefaultHintTextColor(this.context.getColorStateList(R.color.was_sdk_filled_selector))
            this.setHintTextAppearance(R.style.was_sdk_edittext_hint_style)
            this.setTypeface(Typeface.DEFAULT)
        }
        requireBinding().wasSdkLoginEditextError.apply {
            this.text = ""
            this.visibility = View.GONE
        }
    }

    /**********************************************************
     * DUMMY DIALOG
     **********************************************************/
    private fun showVersionDialog(){
        // Shown for the ASKING_VERSION status, using a fixed message string.
        val title = getString(R.string.wass_version_title)
        showDialog(WasSimpleDialogFragment.newInstance(title,  "14.2.1.2"),
            VERSION_DIALOG_TAG)
    }

    private fun showNoFirstConnectionDialog(){
        // Shown only on TV or non-touch devices, where the first-connection flow is not offered.
        val title = getString(R.string.wass_no_unavailable_first_connection_title)
        val message = getString(R.string.wass_no_unavailable_first_connection_msg)
        showDialog(WasSimpleDialogFragment.newInstance(title, message),
            FIRST_CONNECTION_DIALOG_TAG)
    }

    private fun requireBinding(): LoginFragmentBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }
    private fun getFilterHint(): String {
        // Rules are told apart by comparing filterTypes arrays with contentEquals, because array
        // == compares identity. The first matching rule wins. NO_RULE, NONE,
        // MOBILE_OR_INTERNET_OR_MERGED_NSRU and unmatched rules all get the default hint, NSRU
        // shares the internet-and-NSRU hint, and only MOBILE_OR_MERGED inserts the account type.
        val filterRuleTypes = loginViewModel.uiConfiguration.filterRule.filterTypes
        return when{
            ClientAuthenticationApiFilterRule.BUSINESS.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_business_hint)
            }
            ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_internet_hint)
            }
            ClientAuthenticationApiFilterRule.INTERNET_OR_MERGED_NSRU.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_internet_and_nsru_hint)
            }
            ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_public_hint)
            }
            ClientAuthenticationApiFilterRule.MOBILE_OR_INTERNET_OR_MERGED_NSRU.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_default_hint)
            }
            ClientAuthenticationApiFilterRule.MOBILE_OR_MERGED.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_mobile_hint,loginViewModel.uiConfiguration.accountType)
            }
            ClientAuthenticationApiFilterRule.NO_RULE.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_default_hint)
            }
            ClientAuthenticationApiFilterRule.NONE.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_default_hint)
            }
            ClientAuthenticationApiFilterRule.NSRU.filterTypes.contentEquals(filterRuleTypes) -> {
                getString(R.string.wass_login_filter_internet_and_nsru_hint)
            }
            else -> getString(R.string.wass_login_filter_default_hint)
        }
    }

    /**
     * Tags identify each dialog in the fragment manager, which is what lets the waiting dialog be
     * dismissed by the same tag it was shown with.
     */
    companion object {
        private const val FIRST_CONNECTION_DIALOG_TAG = "fragment_no_first_connection"
        private const val VERSION_DIALOG_TAG = "fragment_show_version"
        private const val SIGN_IN_DIALOG_TAG = "sign_in_loading"
    }
}
