/*
 * Shows the identity's login and avatar, lets the user type a one-time code, submit it or ask for
 * a new one, and renders the two LiveData streams of OtpAuthenticateViewModel. The view model is
 * scoped to the parent fragment under a fixed key, so its state outlives this fragment's view.
 * Observing the challenge stream in onViewCreated is what triggers the first challenge send. The
 * authenticate stream drives a waiting dialog and error display. The challenge stream clears the
 * input, shows errors or rewrites the body text. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.orange.authentication.manager.otp

import com.orange.authentication.manager.EitherValue

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.orange.authentication.manager.AuthConfirmOtpChallenge
import com.orange.authentication.manager.OtpAuthenticateError
import com.orange.authentication.manager.OtpErrorType
import com.orange.authentication.manager.OtpFragmentBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.getAccountIconRes
import com.orange.authentication.manager.getThemeResourceId
import androidx.core.widget.doAfterTextChanged
import com.orange.authentication.manager.fragment.WasSimpleDialogFragment

internal class OtpAuthenticateFragment : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView, so getBinding throws if it is used while no
     * view exists.
     */
    private var binding: OtpFragmentBinding? = null
    private val getBinding get() = binding!!

    // view models
    private lateinit var otpAuthenticateViewModel: OtpAuthenticateViewModel

    /**
     * OnCreateView
     * Called when OTP Screen is shown.
     * Renders the identity and its avatar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keyed to the parent fragment with a fixed key, so a recreated view gets the same
        // instance, with its streams and any challenge already sent.
        otpAuthenticateViewModel = ViewModelProvider(requireParentFragment(), ServiceLocator.getViewModelFactory())
            .get("OtpAuthenticateViewModel", OtpAuthenticateViewModel::class.java)
        binding = OtpFragmentBinding.inflate(inflater, container, false)
        getBinding.otpConfirmButton.setOnClickListener { onSubmitClicked(it) }
        getBinding.newOtpButton.setOnClickListener { onResendClicked(it) }

        // Any edit hides the current error and the new-code notice. It uses binding?. so a
        // callback arriving after the view is destroyed does nothing.
        getBinding.otpEditText.doAfterTextChanged {
            binding?.apply {
                clearError()
                otpNewView.visibility = View.GONE
            }
        }

        showIdentity()
        clearError()
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showIdentity(){
        getBinding.givenLogin.text = otpAuthenticateViewModel.identity.getLogin().displayLogin
        // This runs only when a session with an avatar URL exists. Otherwise the avatar view keeps
        // its inflated content.
        otpAuthenticateViewModel.identity.getSession()?.avatarUrl?.let { avatarUrl ->
            val avatar = ContextCompat.getDrawable(requireContext(), requireContext().getAccountIconRes())!!
            avatar.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    requireContext().getThemeResourceId(
                        R.attr.connectAvatarColor
                    )
                )
            )
            getBinding.avatar.setImageDrawable(avatar)
            // Passing a view to Glide.with ties the image request to that view's lifecycle.
            Glide.with(getBinding.root)
                .load(avatarUrl)
                .circleCrop()
                .placeholder(avatar)
                .into(getBinding.avatar)
        }
    }

    private fun clearError() {
        getBinding.otpTextInput.apply {
            isErrorEnabled = false
            error = null
        }

        getBinding.otpEditTextError.apply {
            text = ""
            visibility = View.GONE
        }
    }

    /**
     * onViewCreated
     * Called when OTP Screen is shown.
     * It observes the challenge and authentication statuses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        otpAuthenticateViewModel.apply {
            // The first getChallengeStatus call creates the stream and sends a challenge. Later
            // view recreations only re-subscribe.
            getChallengeStatus().observe(viewLifecycleOwner) { onChallengeStatusChanged(it) }
            getAuthenticateStatus().observe(viewLifecycleOwner) { onAuthenticateStatusChanged(it) }
        }
    }

    /**
     * onSubmitClicked
     * Triggered when submit button is clicked. It will call submit which will submit OTP
     */
    private fun onSubmitClicked(view: View) {
        // This can be null if the field has no text. The trimmed value goes to the view model as
        // is, with no check here.
        val otpcode = getBinding.otpEditText.text?.toString()?.trim()
        otpAuthenticateViewModel.submitOtp(otpcode)
    }

    /**
     * onResendClicked
     * Triggered when New Otp button is clicked. It will call sendChallenge which will send new OTP.
     */
    private fun onResendClicked(view: View) {
        otpAuthenticateViewModel.sendChallenge()
        // The notice appears as soon as the request is made, before any result arrives. The next
        // edit hides it again.
        getBinding.otpNewView.visibility = View.VISIBLE
    }

    /**
     * onAuthenticateStatusChanged
     * Triggered by onViewCreated when OTP auth data and error are received.
     */
    private fun onAuthenticateStatusChanged(result: EitherValue<Any?, Any?>) {
        // Empty means a request is in flight. Right carries an error. Left and any other value end
        // the wait without showing anything.
        when (result) {
            is EitherValue.Empty -> {
                showWaitingDialog()
            }

            is EitherValue.Right -> {
                hideWaitingDialog()
                // Assumes every Right payload is an OtpAuthenticateError. Any other type throws
                // ClassCastException.
                showError(result.second as OtpAuthenticateError)
            }

            else -> {
                hideWaitingDialog()
            }
        }
    }

    /**
     * onChallengeStatusChanged
     * Triggered by onViewCreated when the challenge status changes.
     * It will show error messages if any, clear the input and populate the new OTP body if a new OTP is sent.
     */
    private fun onChallengeStatusChanged(result: EitherValue<Any?, Any?>) {
        when (result) {
            is EitherValue.Right -> {
                // The error stays visible until the next edit or an Empty value on this stream.
                showError(result.second as OtpAuthenticateError)
            }

            is EitherValue.Empty -> {
                // Empty on the challenge stream resets the screen: the typed code and any error
                // are cleared.
                getBinding.otpEditText.text?.clear()
                clearError()
            }

            is EitherValue.Left -> {
                // Update OTP body only when an OTP is sent
                getBinding.bodyOtp.text =
                    String.format(
                        getString(R.string.wass_confirm_otp_body),
                        (result.first as AuthConfirmOtpChallenge).contactMeansValue
                    )
            }
        }
    }

    /**
     * The safe cast means nothing happens when no dialog with this tag is showing.
     */
    private fun hideWaitingDialog(){
        (childFragmentManager.findFragmentByTag("otp_authenticate_waiting") as? DialogFragment)?.dismiss()
    }

    private fun showError(error: OtpAuthenticateError) {
        // Two error types get fixed messages. Every other type falls back to a string resource.
        val text = when (error.type) {
            OtpErrorType.INVALID_OTP -> "Le code de vérification saisi n'est pas valide. Veuillez réessayer."
            OtpErrorType.EMPTY_OTP -> "Le code ne peut pas être vide."
            else -> getString(R.string.wass_other_error_wait)
        }

       with(getBinding){
           otpTextInput.apply {
               isErrorEnabled = true
               // A single space turns on the layout's error state without giving it text. When the
               // layout has exactly two children, the second one is hidden, so the message appears
               // only in otpEditTextError.
               this.error = " "
               // Disable the default error
               if (childCount == 2) {
                   getChildAt(1).visibility = View.GONE
               }
               typeface = Typeface.DEFAULT_BOLD
           }
           otpEditTextError.apply {
               // The account type fills a format specifier in the chosen message. The fixed
               // messages contain none, so it is ignored for them.
               this.text = String.format(text, otpAuthenticateViewModel.uiConfiguration.accountType)
               visibility = View.VISIBLE
           }
       }
    }

    private fun showWaitingDialog() {
        // The tag lookup stops repeated Empty values from stacking several waiting dialogs.
        if (childFragmentManager.findFragmentByTag("otp_authenticate_waiting") == null) {
            val title = getString(R.string.wass_login_loading)
            WasSimpleDialogFragment.newWaiting(title)
                .show(childFragmentManager, "otp_authenticate_waiting")
        }
    }
}
