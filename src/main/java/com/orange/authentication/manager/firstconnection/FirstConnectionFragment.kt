/*
 * Shows the first-connection screen with two collapsible sections, mobile and internet, each
 * opened by tapping its header, which rotates the header image and toggles the matching content
 * view. The binding is created in onCreateView and cleared in onDestroyView, so the companion
 * helpers that read fragment.binding only work while the view exists. Both create buttons log an
 * analytics event and then navigate to the lost-login destination inside a network check. The
 * first internet button goes through ForwardingClickListener with kind 0, which logs a login event
 * and navigates up.
 */
package com.orange.authentication.manager.firstconnection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.orange.authentication.manager.ApiConfigurationImpl
import com.orange.authentication.manager.AuthAnalyticsTracker
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.FirstConnectionFragmentBinding
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.isGone
import com.orange.authentication.manager.rotateWithCompletion
import com.orange.authentication.manager.runWithNetworkCheck
import com.orange.authentication.manager.toggleVisibility
import androidx.navigation.fragment.findNavController

@ScreenAnnotation(screen = AuthenticationScreen.FIRST_CONNECTION)
class FirstConnectionFragment : Fragment() {

    /**
     * Backing field for the binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FirstConnectionFragmentBinding? = null
    /**
     * Throws NullPointerException if read outside that window, for example from a click that
     * arrives after the view is destroyed.
     */
    private val binding get() = _binding!!
    private var viewModel: ApiConfigurationImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ServiceLocator.getConfiguration()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FirstConnectionFragmentBinding.inflate(inflater, container, false)

        binding.mobileHeader.wasSdkHeaderTitle.setText(R.string.wass_firstconnection_mobile_title)
        // This value serves as the AuthAnalyticsTracker for every click handler set up below.
        val analyticsTracker = ServiceLocator.getLocalStorage(requireActivity().application)
        binding.mobileHeader.root.apply {
            requestFocus()
            setOnClickListener { view ->
                showMobileContent(this, this@FirstConnectionFragment, view)
            }
        }
        binding.internetHeader.wasSdkHeaderTitle.setText(R.string.wass_firstconnection_internet_title)
        val internetView = binding.internetHeader.root
        internetView.setOnClickListener { view ->
            showInternetContent(internetView, this@FirstConnectionFragment, view)
        }
        ViewStyler.setUnderlineTouchListener(binding.firstInternetButton)
        ViewStyler.setUnderlineTouchListener(binding.firstInternetButtonTwo)
        ViewStyler.setUnderlineTouchListener(binding.mobileButton)
        // Kind 0 makes ForwardingClickListener cast its first value to the tracker and its second
        // to this fragment, so the argument order must match those casts.
        binding.firstInternetButton
            .setOnClickListener(ForwardingClickListener(0,analyticsTracker, this@FirstConnectionFragment))

        // Shared by both create buttons. toLostFragment is used with its defaults, so url and
        // login are null and showCloseIcon is true.
        val goToLostLoginFragment: () -> Unit = {
            runWithNetworkCheck {
                NavigationUtils.navigate(
                    this,
                    FirstConnectionFragmentDirections.toLostFragment()
                )
            }
        }

        binding.firstInternetButtonTwo.setOnClickListener { view ->
            onInternetCreateClick(analyticsTracker, goToLostLoginFragment, view)
        }


            binding.mobileButton.setOnClickListener { view ->
                onMobileCreateClick(analyticsTracker, goToLostLoginFragment, view)
            }

        // Screen readers read the title and description as one phrase, joined by a comma.
        binding.title.contentDescription = getString(R.string.wass_firstconnection_home_title) + ", " + getString(R.string.wass_firstconnection_home_desc)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops it holding the
        // destroyed view hierarchy.
        _binding = null
    }


    companion object {

        /**
         * Companion members have no instance, so the fragment is passed in explicitly. The view
         * argument is not read.
         */
        private fun showMobileContent(
            mobileView: ConstraintLayout,
            fragment: FirstConnectionFragment, view: View) {
            val headerImage = mobileView.findViewById<AppCompatImageView>(R.id.was_sdk_header_image)

            // isGone is read before toggleVisibility runs, so the rotation gets the state from
            // before the tap.
            headerImage.rotateWithCompletion(fragment.binding.mobileContent.isGone) {}
            fragment.binding.mobileContent.toggleVisibility()
        }

        private fun showInternetContent(
            internetView: ConstraintLayout,
            fragment: FirstConnectionFragment, view: View
        ) {
            val headerImage = internetView.findViewById<AppCompatImageView>(R.id.was_sdk_header_image)
            headerImage.rotateWithCompletion(fragment.binding.internetContent.isGone) {}
            fragment.binding.internetContent.toggleVisibility()
        }

        /**
         * The event is tracked before function runs, whatever function then does.
         */
        private fun onInternetCreateClick(analyticsTracker: AuthAnalyticsTracker, function: () -> Unit,view: View) {
            analyticsTracker.trackSelectContent(AuthenticationUiEvent.FIRST_CONNECT_CREATE_INTERNET_TAP)
            function.invoke()
        }

        private fun onMobileCreateClick(analyticsTracker: AuthAnalyticsTracker, function: () -> Unit,view: View) {
            analyticsTracker.trackSelectContent(AuthenticationUiEvent.FIRST_CONNECT_CREATE_MOBILE_TAP)
            function.invoke()
        }

        /**
         * Public because ForwardingClickListener calls it for kind 0. navigateUp goes back to the
         * previous destination rather than opening a new one.
         */
        fun onLoginInternetTap(analyticsTracker: AuthAnalyticsTracker, fragment: FirstConnectionFragment, view: View) {
            analyticsTracker.trackSelectContent(AuthenticationUiEvent.FIRST_CONNECT_LOGIN_INTERNET_TAP)
            fragment.findNavController().navigateUp()
        }
    }
}
