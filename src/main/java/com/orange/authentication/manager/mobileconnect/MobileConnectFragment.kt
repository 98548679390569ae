/*
 * Shows a Mobile Connect sign-in screen inside a parent fragment. The screen has the login, an
 * avatar and a status panel. The panel's title, description, icon, background colour and three
 * buttons are reset for the waiting state and for each error reason. The view model is fetched
 * under a fixed key from the parent fragment, and this screen reacts to its two LiveData streams,
 * which are observed in onViewCreated. Error results pass through handleError, which maps each
 * reason to a showMcDialog call plus an analytics event. Navigation is handed to the parent, which
 * must implement MobileConnectFragmentListener, except that TV or non-touch devices get an
 * informational dialog instead.
 */
package com.orange.authentication.manager.mobileconnect

import com.orange.authentication.manager.EitherValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.color.MaterialColors
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.AuthnError
import com.orange.authentication.manager.ErrorMessageKey
import com.orange.authentication.manager.MobileConnectErrorReason
import com.orange.authentication.manager.MobileConnectFragmentBinding
import com.orange.authentication.manager.MobileConnectFragmentListener
import com.orange.authentication.manager.NetworkUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment
import com.orange.authentication.manager.getAccountIconRes
import com.orange.authentication.manager.getThemeResourceId
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData
import com.orange.authentication.manager.hideKeyboard
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.tintWithAvatarColor

/**
 * Hosted as a child fragment: the view model scope and the listener both come from
 * requireParentFragment, so attaching it directly to an activity makes both lookups throw.
 */
class MobileConnectFragment : Fragment() {

    /**
     * Holds the inflated views only between onCreateView and onDestroyView; null outside that
     * window.
     */
    private var _binding: MobileConnectFragmentBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, so every
     * caller must run while the view exists.
     */
    val binding get() = _binding!!

    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onViewCreated; the
     * observers registered there depend on that order.
     */
    private lateinit var viewModel: MobileConnectViewModel

    /**
     * Resolved on first use, not at attach time, so a parent that does not implement
     * MobileConnectFragmentListener only fails, with ClassCastException, when a button first calls
     * the listener.
     */
    private val listener by lazy {
        requireParentFragment() as MobileConnectFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Scoped to the parent fragment under an explicit key, so the same instance and its
        // polling state outlive this fragment's view and are shared with anything else in the
        // parent that asks for that key.
        viewModel = ViewModelProvider(requireParentFragment(), ServiceLocator.getViewModelFactory()).get("MobileConnectViewModel", MobileConnectViewModel::class.java)

        _binding = MobileConnectFragmentBinding.inflate(inflater, container, false)
        // Clearing the transformation method shows these two labels exactly as the strings are
        // written, without any case change from the button style.
        binding.wasSdkMcButtonPassword.transformationMethod = null
        binding.wasSdkMcButtonLost.transformationMethod = null

        // Listeners
        binding.wasSdkMcButtonPassword.setOnClickListener { onCancelClicked() }
        // Initial action only: showMcDialog installs its own click listener on this same button
        // whenever it is given a label, replacing the retry behaviour.
        binding.wasSdkMcButtonStart.setOnClickListener { onRetryClicked() }

        binding.wasSdkMclogin.text = viewModel.loginDetails.displayLogin
        // Only email logins get the reworded subheader; other logins keep the layout's default
        // text.
        if (viewModel.loginDetails.isEmail) {
            binding.wasSdkMcSecu.text = String.format(getString(R.string.wass_mc_main_subheader_mail), viewModel.getEffectiveLogin())
        }
        // The password fallback link is shown only while the view model reports polling;
        // showMcDialog later re-applies the same rule per error.
        binding.wasSdkMcButtonPassword.isVisible = viewModel.isPolling
        binding.wasSdkMcButtonLost.setOnClickListener { onLostPinClicked() }
        // Default look is the tinted placeholder icon; the block below overrides it only when the
        // session carries an avatar URL.
        binding.wasSdkMcAvatar.tintWithAvatarColor()

        // Skipped entirely when there is no identity, no session or no URL, leaving the tinted
        // default avatar.
        viewModel.identity?.getSession()?.avatarUrl?.let { avatarUrl ->
            binding.wasSdkMcAvatar.clearColorFilter()

            // The non-null assertion throws if the account icon resource cannot be resolved for
            // this context.
            val drawable = ContextCompat.getDrawable(requireContext(), requireContext().getAccountIconRes())!!
            drawable.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    requireContext().getThemeResourceId(R.attr.connectAvatarColor)
                )
            )

            // Bound to the root view, so the image request follows that view's lifecycle; the
            // result is cropped to a circle and the themed icon shows until it loads.
            Glide
                .with(binding.root)
                .load(avatarUrl)
                .circleCrop()
                .placeholder(drawable)
                .into(binding.wasSdkMcAvatar)
        }
        ViewStyler.setUnderlineTouchListener(binding.wasSdkMcButtonPassword)
        ViewStyler.setUnderlineTouchListener(binding.wasSdkMcButtonLost)

        // Focus setup runs last, after all views are configured, so the start button receives
        // initial focus for D-pad navigation.
        hideKeyboard()
        setupFocusChain()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment instance and view model may live on while the
        // view is rebuilt.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so the
        // binding is non-null inside them; LiveData also redelivers the latest value, so a
        // recreated view redraws the last result.
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::onMobileConnectStatusChanged)
        // Any non-null polling data switches the panel to the waiting state; a null value changes
        // nothing.
        viewModel.pollingDataLiveData.observe(viewLifecycleOwner) { pollingData ->
            pollingData?.let {
                showWaitDialog()
            }
        }
    }

    //region Dialogs
    private fun showLostMobileConnectDialog() {
        // TV and non-touch devices cannot continue the lost-credentials flow, so they only see an
        // explanatory dialog; other devices delegate to the parent.
        if (NetworkUtils.isTvOrNonTouch(requireContext())) {
            showDialog(WasSimpleDialogFragment.newInstance(getString(R.string.wass_no_unavailable_mc_lost_title), getString(R.string.wass_no_unavailable_mc_lost_msg)), "fragment_no_mc_lost")
        } else {
            listener.onLostMobileConnectClicked()
        }
    }

    /**
     * Same device split as above, with its own title, message and dialog tag.
     */
    private fun showCodeConfirmDialog() {
        if (NetworkUtils.isTvOrNonTouch(requireContext())) {
            showDialog(
                WasSimpleDialogFragment.newInstance(
                    getString(R.string.wass_no_unavailable_mc_code_conf_title),
                    getString(R.string.wass_no_unavailable_mc_code_conf_msg)
                ),
                "fragment_no_mc_code_conf"
            )
        } else {
            listener.onCodeConfirmKey()
        }
    }

    /**
     * The TV branch shows the same dialog and tag as showLostMobileConnectDialog, while the touch
     * branch calls the same listener method as showCodeConfirmDialog.
     */
    private fun showLostPinDialog() {
        if (NetworkUtils.isTvOrNonTouch(requireContext())) {
            showDialog(WasSimpleDialogFragment.newInstance(getString(R.string.wass_no_unavailable_mc_lost_title), getString(R.string.wass_no_unavailable_mc_lost_msg)), "fragment_no_mc_lost")
        } else {
            listener.onCodeConfirmKey()
        }
    }

    /**
     * With a null button label the start button is hidden. The info icon is not one of the two
     * mapped pictos, so the panel takes the help colour, and the lost link is always shown.
     */
    private fun showWaitDialog() {
        showMcDialog(
            buttonLabel = null,
            iconValue = R.drawable.was_sdk_ic_info_blue,
            firstLineValue = getString(R.string.wass_mc_wait_title),
            sndLineValue = R.string.wass_mc_wait_message,
            showPasswordFallback = viewModel.isPolling,
            showLostPin = true
        )
    }

    /**
     * Up and down form a cycle, Start to Lost to Password and back to Start, so D-pad users can
     * reach all three buttons from either direction.
     */
    private fun setupFocusChain() {
        binding.wasSdkMcButtonStart.requestFocus()

        binding.wasSdkMcButtonStart.nextFocusUpId = binding.wasSdkMcButtonPassword.id
        binding.wasSdkMcButtonStart.nextFocusDownId = binding.wasSdkMcButtonLost.id

        binding.wasSdkMcButtonLost.nextFocusUpId = binding.wasSdkMcButtonStart.id
        binding.wasSdkMcButtonLost.nextFocusDownId = binding.wasSdkMcButtonPassword.id

        binding.wasSdkMcButtonPassword.nextFocusUpId = binding.wasSdkMcButtonLost.id
        binding.wasSdkMcButtonPassword.nextFocusDownId = binding.wasSdkMcButtonStart.id
    }

    /**
     * Reconfigures the panel already on screen rather than opening a dialog. Each nullable
     * argument hides its view when null and fills it otherwise. A non-null buttonLabel also
     * replaces the start button's click listener, so a label with no action gives a button that
     * does nothing. For example, iconValue = was_sdk_picto_blocked shows that icon on the
     * mc_err_color background, while a null icon hides the icon and makes the background
     * transparent.
     */
    fun showMcDialog(
        @StringRes buttonLabel: Int?,
        buttonAction: (() -> Unit)? = null,
        showPasswordFallback: Boolean,
        showLostPin: Boolean,
        firstLineValue: String?,
        @StringRes sndLineValue: Int?,
        @DrawableRes iconValue: Int?,
    ) {
        // getString and requireContext-based calls need an attached fragment, so late calls after
        // detachment are dropped.
        if (!isAdded) return

        hideKeyboard()

        buttonLabel?.let {
            binding.wasSdkMcButtonStart.text = getString(buttonLabel)
            binding.wasSdkMcButtonStart.visibility = View.VISIBLE
            binding.wasSdkMcButtonStart.setOnClickListener { buttonAction?.invoke() }
        } ?: run {
            binding.wasSdkMcButtonStart.visibility = View.GONE
        }

        firstLineValue?.let {
            binding.wasSdkMcTitle.text = firstLineValue
            binding.wasSdkMcTitle.visibility = View.VISIBLE
        } ?: run {
            binding.wasSdkMcTitle.visibility = View.GONE
        }

        sndLineValue?.let {
            binding.wasSdkMcDesc.text = getString(sndLineValue)
            binding.wasSdkMcDesc.visibility = View.VISIBLE
        } ?: run {
            binding.wasSdkMcDesc.visibility = View.GONE
        }

        iconValue?.let {
            binding.wasSdkMcIc.setImageResource(iconValue)
            binding.wasSdkMcIc.visibility = View.VISIBLE

            // Only the two pictos have dedicated colours; every other icon, including the info
            // icon of the waiting state, maps to the help colour.
            val color = when(iconValue) {
                R.drawable.was_sdk_picto_alerte -> R.attr.mc_warn_color
                R.drawable.was_sdk_picto_blocked -> R.attr.mc_err_color
                else -> R.attr.mc_help_color
            }

            // The colour is a theme attribute, so it is resolved against the view's theme rather
            // than used as a colour value.
            binding.wasSdkInfoBackground.setBackgroundColor(MaterialColors.getColor(binding.wasSdkInfoBackground, color))
        } ?: run {
            binding.wasSdkMcIc.visibility = View.GONE
            // Fully transparent, so with no icon the layout behind the panel shows through.
            binding.wasSdkInfoBackground.setBackgroundColor(0x00000000)
        }

        // Applied on every call whatever the other arguments, so each caller decides both links
        // explicitly.
        binding.wasSdkMcButtonLost.isVisible = showLostPin
        binding.wasSdkMcButtonPassword.isVisible = showPasswordFallback
    }

    /**
     * Each branch picks a warning or blocked picto, a title, and a description whose wording
     * depends on whether the view model is polling, then logs the title as an analytics error. For
     * example, MC_TIME_OUT while polling shows the timeout message, both links and a restart
     * button that calls restartMobileConnect.
     */
    fun handleError(error: AuthnError) {
        when (error.type) {
            // Both reasons lead to the same timeout screen and the same analytics label.
            MobileConnectErrorReason.MC_TIME_OUT,
            MobileConnectErrorReason.MC_RESOURCE_NOT_FOUND -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_timeout_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_timeout_message else R.string.wass_mc_error_timeout_message_confirm,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = true,
                    buttonLabel = R.string.wass_mc_error_restart_button,
                    buttonAction = { viewModel.restartMobileConnect() },
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_timeout_title))
            }
            // The button here leads to the lost-credentials flow rather than a restart, and the
            // lost link is hidden.
            MobileConnectErrorReason.MC_BLOCKED_ACCOUNT -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_mc_error_blocked_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_blocked_message else R.string.wass_mc_error_blocked_message_confirm,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = false,
                    buttonLabel = R.string.wass_mc_error_newcode_button,
                    buttonAction = { showLostMobileConnectDialog() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_blocked_title))
            }
            MobileConnectErrorReason.MC_MOBILE_UNAVAILABLE -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_mobile_unavailable_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_mobile_unavailable_message else R.string.wass_mc_error_mobile_unavailable_message_confirm,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = false,
                    buttonLabel = R.string.wass_mc_error_restart_button,
                    buttonAction = { viewModel.restartMobileConnect() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_mobile_unavailable_title))
            }
            // Network and date problems use a single line: the description is null, so only the
            // title is shown.
            MobileConnectErrorReason.NETWORK -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_dialog_noconnectivity_message),
                    sndLineValue = null,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = false,
                    buttonLabel = R.string.wass_mc_error_restart_button,
                    buttonAction = { viewModel.restartMobileConnect() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_dialog_noconnectivity_message))
            }
            MobileConnectErrorReason.DATE_ISSUE -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_dialog_phonetimeoffsetoutdated_message),
                    sndLineValue = null,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = false,
                    buttonLabel = R.string.wass_mc_error_restart_button,
                    buttonAction = { viewModel.restartMobileConnect() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_dialog_phonetimeoffsetoutdated_message))
            }
            // No button label, so the start button is hidden and only the password link, when
            // polling, remains as an action.
            MobileConnectErrorReason.MC_DUPLICATE_REQUEST -> {
                showMcDialog(
                    buttonLabel = null,
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_duplicate_title),
                    sndLineValue = R.string.wass_mc_error_duplicate_message,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = false,
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_duplicate_title))
            }
            // The title is formatted with the effective login. When not polling, the label and
            // description are null, so only the title is shown and the isPolling check inside the
            // action never runs.
            MobileConnectErrorReason.MC_CONTRACT_UNAVAILABLE -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_mc_error_contract_unavailable_title, viewModel.getEffectiveLogin()),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_contract_unavailable_message else null,
                    showPasswordFallback = false,
                    showLostPin = false,
                    buttonLabel = if (viewModel.isPolling) R.string.wass_mc_error_other_button else null,
                    buttonAction = { if (viewModel.isPolling) listener.onPasswordKeyClicked() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_contract_unavailable_title))
            }
            // The button opens the code-confirmation path, which on TV or non-touch devices
            // becomes an informational dialog.
            MobileConnectErrorReason.MC_SIM_CHANGED -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_sim_changed_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_sim_changed_message else null,
                    buttonLabel = R.string.wass_mc_error_newcode_button,
                    buttonAction = { showCodeConfirmDialog() },
                    showLostPin = false,
                    showPasswordFallback = viewModel.isPolling
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_sim_changed_title))
            }
            MobileConnectErrorReason.MC_NEW_CODE_NOT_AVAILABLE -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_newcode_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_newcode_message else null,
                    buttonLabel = if (viewModel.isPolling) R.string.wass_mc_error_other_button else null,
                    buttonAction = { if (viewModel.isPolling) listener.onPasswordKeyClicked() },
                    showLostPin = false,
                    showPasswordFallback = false
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_newcode_title))
            }
            // The button leads to the lost-credentials flow, while the description wording still
            // follows the polling state.
            MobileConnectErrorReason.DYSFUNCTION_ACCOUNT -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_mc_error_dysfunction_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_dysfunction_message else R.string.wass_mc_error_dysfunction_message_confirm,
                    buttonLabel = R.string.wass_mc_error_restore_button,
                    buttonAction = { showLostMobileConnectDialog() },
                    showLostPin = false,
                    showPasswordFallback = viewModel.isPolling
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_dysfunction_title))
            }
            // Cancellation keeps the lost link visible and offers a restart, like the timeout
            // case.
            MobileConnectErrorReason.MC_CANCEL -> {
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_alerte,
                    firstLineValue = getString(R.string.wass_mc_error_cancel_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_cancel_message else R.string.wass_mc_error_cancel_message_confirm,
                    showPasswordFallback = viewModel.isPolling,
                    showLostPin = true,
                    buttonLabel = R.string.wass_mc_error_restart_button,
                    buttonAction = { viewModel.restartMobileConnect() }
                )
                viewModel.analytics.trackOrError(ErrorMessageKey.AUTH_MOBILE_CONNECT, getString(R.string.wass_mc_error_cancel_title))
            }
            else -> {
                // Fallback for every other reason: while polling it offers the password route,
                // otherwise a restart, and both links are hidden.
                showMcDialog(
                    iconValue = R.drawable.was_sdk_picto_blocked,
                    firstLineValue = getString(R.string.wass_mc_error_other_title),
                    sndLineValue = if (viewModel.isPolling) R.string.wass_mc_error_other_message else null,
                    buttonLabel = if (viewModel.isPolling) R.string.wass_mc_error_other_button else R.string.wass_mc_error_restart_button,
                    buttonAction = {
                        if (viewModel.isPolling) listener.onPasswordKeyClicked()
                        else viewModel.restartMobileConnect()
                    },
                    showLostPin = false,
                    showPasswordFallback = false

                )
                // Only this branch appends the raw error code, so an error with code 503 is logged
                // as the other-error title followed by "[503]".
                viewModel.analytics.trackOrError(
                    ErrorMessageKey.AUTH_MOBILE_CONNECT,
                    getString(R.string.wass_mc_error_other_title) + "[" + error.code + "]"
                )
            }
        }
    }

    /**
     * Empty disables the start button, which keeps retries blocked until another result arrives.
     * Left is ignored. Right must hold an AuthnError, or the cast throws ClassCastException. Both
     * Right and null re-enable the button.
     */
    private fun onMobileConnectStatusChanged(result: EitherValue<*, *>?) {
        AuthenticationTracer.traceDebug(this, "onMobileConnectStatusChanged $result")
        when (result) {
            is EitherValue.Empty -> {
                binding.wasSdkMcButtonStart.isEnabled = false
            }
            is EitherValue.Left -> {
            }
            is EitherValue.Right -> {
                AuthenticationTracer.traceDebug(this, result.second.toString() + " onMobileConnectStatusChanged")
                // The error screen is drawn first and the button is re-enabled afterwards, so it
                // becomes usable again whatever label handleError gave it.
                handleError(result.second as AuthnError)
                binding.wasSdkMcButtonStart.isEnabled = true
            }
            null -> {
                binding.wasSdkMcButtonStart.isEnabled = true
            }
        }
    }

    //endregion

    private fun onCancelClicked() {
        // The cancellation is logged with the given login before handing over to the password
        // screen, so the trace records why Mobile Connect was left.
        val error = ClientAuthenticationApiErrorData.UserCancellation(
            ClientAuthenticationApiErrorData.UserCancellationData.USER_CANCEL_MC
        )
        AuthenticationTracer.traceApiError(this, error, viewModel.loginDetails.givenLogin)
        listener.onPasswordKeyClicked()
    }

    private fun onLostPinClicked() {
        showLostPinDialog()
    }

    private fun onRetryClicked() {
        // The Empty branch of onMobileConnectStatusChanged disables this button, so repeated taps
        // are blocked whenever the view model reports that state.
        viewModel.startMobileConnect()
    }
}
