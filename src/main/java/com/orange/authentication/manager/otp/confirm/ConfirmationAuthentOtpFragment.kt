/*
 * Shows the OTP confirmation screen and relays the results of a fragment-scoped WtOtpViewModel to
 * the ConfirmAuthViewModel shared with the activity. onCreateView builds that view model and the
 * binding, then onViewCreated subscribes to its two streams. On the authenticate status, a Left
 * result becomes a step result and a Right result becomes an analytics event. On the pending
 * stream, only Right errors are passed on.
 */
package com.orange.authentication.manager.otp.confirm

import com.orange.authentication.manager.EitherValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AuthConfirmError
import com.orange.authentication.manager.AuthConfirmStepResult
import com.orange.authentication.manager.ConfirmOtpFragmentBinding
import com.orange.authentication.manager.ConfirmAuthViewModel
import com.orange.authentication.manager.OtpAuthenticateError
import com.orange.authentication.manager.WtOtpViewModel
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.otp.OtpAuthenticateViewModel

class ConfirmationAuthentOtpFragment : Fragment() {

    /**
     * Exists only between onCreateView and onDestroyView, so the fragment does not hold the view
     * hierarchy after its view is gone.
     */
    private var binding: ConfirmOtpFragmentBinding? = null

    // Shared with the host activity
    private val sharedViewModel: ConfirmAuthViewModel by activityViewModels(
        factoryProducer = { ServiceLocator.getViewModelFactory() }
    )

    /**
     * Set in onCreateView, so onViewCreated can rely on it being initialised.
     */
    private lateinit var otpAuthenticateViewModel: WtOtpViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fixed key and this fragment's scope give every view of the same fragment instance
        // one shared view model.
        otpAuthenticateViewModel = ViewModelProvider(
            this,
            ServiceLocator.getViewModelFactory()
        ).get("OtpAuthenticateViewModel", WtOtpViewModel::class.java)
        binding = ConfirmOtpFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying both observers to viewLifecycleOwner ends them at onDestroyView and re-adds them
        // with the next view.
        otpAuthenticateViewModel.getAuthenticateStatus().observe(viewLifecycleOwner, ::onAuthenticateStatusChanged)
        otpAuthenticateViewModel.getPendingLiveData().observe(viewLifecycleOwner, ::onConfirmStatusChanged)
    }

    private fun onAuthenticateStatusChanged(result: EitherValue<Any?, Any?>) {
        when (result) {
            is EitherValue.Right<*> -> {
                // A Right result carries an OtpAuthenticateError whose delay goes to analytics
                // with the current step; the remember flag and the login may be null.
                sharedViewModel.analytics.sendAuthenticationByStep(false, sharedViewModel.identity?.getSession()?.isRemember, (result.second as OtpAuthenticateError).delay, sharedViewModel.currentStepValue!!, sharedViewModel.identity?.getLogin())
            }
            is EitherValue.Left<*> -> {
                // A Left result carries an OtpResult whose delay is paired with the current step.
                val otpResult = result.first as OtpAuthenticateViewModel.OtpResult
                sharedViewModel.onStepResult(AuthConfirmStepResult(sharedViewModel.currentStepValue!!, otpResult.delay))
            }
            else -> {
            }
        }
    }

    private fun onConfirmStatusChanged(status: Any?) {
        when (status) {
            is EitherValue.Left<*> -> {
            }

            is EitherValue.Right<*> -> {
                // Only Right values reach the shared view model; Left and other values are
                // ignored.
                val error = status.second as AuthConfirmError
                sharedViewModel.onError(error)
            }

            else -> {
            }
        }
    }
}
