/*
 * Collects the password for a login already known to the parent fragment, submits it to a view
 * model shared with that parent, and shows the result. onCreateView gets the PasswordViewModel
 * scoped to the parent, inflates the binding and sets up the username, avatar, biometric switch,
 * input field and lost button. onViewCreated then observes the view model's result, which drives a
 * waiting dialog and either clears the input styling or turns a PasswordAuthenticateError into a
 * message. That message is shown inline and passed to the parent's AuthorizationListener, and the
 * window is marked secure while the view exists.
 */
package com.orange.authentication.manager.password

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.orange.authentication.manager.AuthErrorType
import com.orange.authentication.manager.AuthorizationListener
import com.orange.authentication.manager.EitherValue
import com.orange.authentication.manager.PasswordAuthenticateError
import com.orange.authentication.manager.PasswordFragmentBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.dismissWaitingDialogIfExist
import com.orange.authentication.manager.displayWaitingDialog
import com.orange.authentication.manager.getAccountIconRes
import com.orange.authentication.manager.getThemeResourceId
import com.orange.authentication.manager.tintWithAvatarColor
import androidx.core.content.ContextCompat

class PasswordFragment : Fragment() {
    companion object {
        private const val WAITING_DIALOG_TAG = "sign_in_loading"
    }

    private var _binding: PasswordFragmentBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null then;
     * callbacks that may run late use _binding? instead.
     */
    val binding get() = _binding!!

    private lateinit var viewModel: PasswordViewModel
    /**
     * Resolved on first use; throws ClassCastException if the parent fragment does not implement
     * AuthorizationListener.
     */
    private val listener by lazy { requireParentFragment() as AuthorizationListener }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // FLAG_SECURE blocks screenshots and screen recording while the password is on screen;
        // onDestroyView clears it again.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Scoping to the parent fragment with a fixed key makes this fragment and its parent get
        // the same view model instance.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ServiceLocator.getViewModelFactory()
        ).get("PasswordViewModel", PasswordViewModel::class.java)

        _binding = PasswordFragmentBinding.inflate(inflater, container, false)

        // These setup calls all read binding, so they must run after the inflate above.
        showUsername()
        updateAvatar()
        updateSavePasswordCheckbox()
        setupInputFields()
        setupLostButton()

        binding.confirmButton.setOnClickListener { submitPassword() }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Delivery stops at onDestroyView because the observer is tied to viewLifecycleOwner, so
        // binding is set inside the callback.
        viewModel.result.observe(viewLifecycleOwner, ::onAuthenticatedStatusChanged)
    }

    //region private fun

    private fun updateAvatar() {
        // The theme tint is applied first, so the avatar keeps it when there is no identity or no
        // session token and the next line returns early.
        binding.avatar.tintWithAvatarColor()

        val sessionToken = viewModel.identity?.getSessionToken() ?: return

        // The tint is removed before loading so the loaded image is not colourised.
        binding.avatar.clearColorFilter()

        // Placeholder is the account icon tinted with the connectAvatarColor theme colour; the !!
        // throws if that drawable cannot be loaded.
        val defaultIconDrawable =
            ContextCompat.getDrawable(requireContext(), requireContext().getAccountIconRes())!!.apply {
                setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        requireContext().getThemeResourceId(R.attr.connectAvatarColor)
                    )
                )
            }

        // The session token is passed to Glide as the load model, and the result is cropped to a
        // circle.
        Glide.with(binding.root)
            .load(sessionToken)
            .circleCrop()
            .placeholder(defaultIconDrawable)
            .into(binding.avatar)
    }

    private fun updateSavePasswordCheckbox() {
        // Each click forwards the switch's new checked state to listener.setLoading.
        binding.fingerprintSwitch.setOnClickListener {
            listener.setLoading(binding.fingerprintSwitch.isChecked)
        }
        // The switch is shown and pre-checked only when both flags are true; otherwise it is
        // hidden and unchecked, so a hidden switch never reads as checked.
        if (viewModel.isLoginEnabled && viewModel.isBiometricLoginReady) {
            binding.fingerprintSwitch.visibility = View.VISIBLE
            binding.fingerprintSwitch.isChecked = true
        } else {
            binding.fingerprintSwitch.visibility = View.GONE
            binding.fingerprintSwitch.isChecked = false
        }
    }

    private fun showUsername() {
        binding.givenLogin.text = viewModel.loginInfo.displayLogin
    }

    private fun setupLostButton() {
        binding.lostButton.visibility =
            if (viewModel.isBiometricSupported) View.VISIBLE else View.GONE
        // Removing the transformation method shows the button label as written, for example
        // without the all-caps transform buttons commonly apply.
        binding.lostButton.transformationMethod = null
        binding.lostButton.setOnClickListener { listener.onRetry() }

        ViewStyler.setUnderlineTouchListener(binding.lostButton)
    }

    private fun setupInputFields() {
        // Starts in the same state resetInputState restores: a single-space text, hidden.
        binding.passwordErrorText.text = " "
        binding.passwordErrorText.visibility = View.GONE

        // On press of the end icon, listener.dismiss() runs only if the icon is not checked at
        // that moment; returning false lets the icon still toggle. The cast throws if the view is
        // not Checkable.
        binding.inputLayoutPassword.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)
            .setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (!(view as Checkable).isChecked) {
                        listener.dismiss()
                    }
                }
                false
            }

        binding.passwordEditText.run {
            typeface = Typeface.DEFAULT_BOLD

            // Password mode by default
            transformationMethod = PasswordTransformationMethod()
            // Hands this fragment to PasswordCallbacks so key events can call back into it.
            setKeyCodeListeners(PasswordCallbacks(this@PasswordFragment))
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit clears error styling; the null-safe access covers text changes that
                    // arrive after the view is destroyed.
                    resetInputState()
                    _binding?.inputLayoutPassword?.typeface = Typeface.DEFAULT
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) = Unit

                override fun afterTextChanged(s: Editable?) = Unit
            })
            // The NEXT action submits the password; returning false leaves default editor handling
            // in place.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) submitPassword()
                false
            }
            // A touch outside drops focus from the layout, a press inside clears error styling;
            // returning false keeps normal cursor and keyboard handling.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    binding.inputLayoutPassword.clearFocus()
                } else {
                    if (event.action == MotionEvent.ACTION_DOWN) resetInputState()
                }
                false
            }
        }
    }

    internal fun submitPassword() {
        // Falls back to an empty string when there is no edit text or no text, so the view model
        // always gets a non-null value.
        val password = binding.inputLayoutPassword.editText?.text?.toString() ?: ""
        // The listener is notified before the password is handed to the view model.
        listener.onCancel()
        viewModel.submitPassword(password)
    }

    /**
     * Observer callback for [viewModel.result].
     *
     * Auth status is tri-state:
     * - [EitherValue.Empty] = loading
     * - [EitherValue.Right] = error
     * - [EitherValue.Left]  = success
     */
    private fun onAuthenticatedStatusChanged(status: EitherValue<PasswordViewModel.PasswordResult, PasswordAuthenticateError>?) {
        when (status) {
            is EitherValue.Empty -> {
                // Every other branch dismisses the dialog by the same tag, so the tags must match.
                displayWaitingDialog(WAITING_DIALOG_TAG)
            }

            // Auth success: reset the input
            is EitherValue.Left -> {
                dismissWaitingDialogIfExist(WAITING_DIALOG_TAG)
                resetInputState()
            }

            // Auth error: show error message
            is EitherValue.Right -> {
                dismissWaitingDialogIfExist(WAITING_DIALOG_TAG)
                // The !! throws if an error result carries no error value.
                showAuthError(status.second!!)
            }

            // Status was cleared: Assume success and clean up
            null -> {
                dismissWaitingDialogIfExist(WAITING_DIALOG_TAG)
                resetInputState()
            }
        }
    }

    private fun showAuthError(exception: PasswordAuthenticateError) {
        // A null message makes showError reset the input instead of showing an error, as for the
        // three temporary or non-compliant types. Types not listed fall back to the
        // invalid-backend-response message. For example, WRONG_LOGIN shows the same text as
        // WRONG_CREDENTIALS.
        val message = when (exception.type) {
            AuthErrorType.EMPTY_PASSWORD -> getString(R.string.wass_password_error_empty_password)
            AuthErrorType.WRONG_PASSWORD -> getString(R.string.wass_password_error_wrong_password)
            AuthErrorType.WRONG_CREDENTIALS, AuthErrorType.WRONG_LOGIN
            -> getString(R.string.wass_password_error_invalid)
            AuthErrorType.TEMPORARY_PASSWORD,
            AuthErrorType.TEMPORARY_PASSWORD_EXPIRED,
            AuthErrorType.NOT_COMPLIANT_PASSWORD,
            -> null
            AuthErrorType.BLACKLISTED -> getString(R.string.wass_dialog_blacklisted_message)
            AuthErrorType.NETWORK_ERROR -> getString(R.string.wass_dialog_noconnectivity_message)
            AuthErrorType.DATE_ISSUE -> getString(R.string.wass_dialog_phonetimeoffsetoutdated_message)
            else -> getString(R.string.wass_dialog_novalidbackendresponse_message)
        }

        showError(message)
    }
    //endregion

    //region public fun
    fun requestPasswordFocus() {
        focusPasswordInput()
    }

    /**
     * A non-null error turns the layout to error colours, shows the text inline and forwards it to
     * the listener; null only resets. It uses binding, so call it only while the view exists.
     */
    fun showError(error: String?) {
        if (error != null) {
            binding.inputLayoutPassword.run {
                setBoxStrokeColorStateList(context.getColorStateList(R.color.was_sdk_edit_text_box_stroke_error_color)!!)
                setHintTextAppearance(R.style.was_sdk_edittext_hint_error_style)
                defaultHintTextColor =
                    context.getColorStateList(R.color.was_sdk_edit_text_box_stroke_error_color)
                typeface = Typeface.DEFAULT_BOLD
            }

            binding.passwordErrorText.text = error
            binding.passwordErrorText.visibility = View.VISIBLE

            listener.showError(error)
        } else {
            resetInputState()
        }
    }

    /** Reset password input layout to normal */
    private fun resetInputState() {
        // Null-safe because the text watcher and the result observer can reach here while the view
        // is gone; it undoes every style change showError makes.
        _binding?.inputLayoutPassword?.run {
            setBoxStrokeColorStateList(context.getColorStateList(R.color.was_sdk_filled_selector)!!)
            defaultHintTextColor =
                context.getColorStateList(R.color.was_sdk_filled_selector)
            setHintTextAppearance(R.style.was_sdk_edittext_hint_style)
            typeface = Typeface.DEFAULT
        }
        _binding?.passwordErrorText?.let {
            it.text = " "
            it.visibility = View.GONE
        }
    }

    private fun focusPasswordInput() {
        binding.passwordEditText.requestFocus()
    }

    //endregion
}
