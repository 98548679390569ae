/*
 * Hosts a nested navigation graph for activating an authentication means, and turns its outcome
 * into the host activity's result. onCreateView either reuses the child NavHostFragment that was
 * restored or adds a new one. Once that host is attached, setupNavigation gets an
 * ActivationViewModel scoped to the activation graph, wires the toolbar and observes closeResult.
 * SUCCESS, ERROR and CANCELED each set the activity result, carrying the EXTRA_ACTION name, and
 * finish the activity. SUCCESS_BUT_AUTHENTICATION_REQUIRED starts SignInActivity through
 * signInLauncher, and that callback finishes the activity instead.
 */
package com.orange.authentication.manager.managemeans

import com.orange.authentication.manager.AuthResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.ActivationViewModel
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationViewModel
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PasskeyManageActivationBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.signin.SignInActivity

class PassKeyManageActivationFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, and is cleared to null
     * in onDestroyView.
     */
    private var _binding: PasskeyManageActivationBinding? = null

    /**
     * Throws if read outside the view's lifetime, including from inset callbacks that run after
     * the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Assigned only in setupNavigation, so the back and toolbar handlers assume navigation has
     * already been set up.
     */
    private lateinit var activationPassKeyViewModel: ActivationViewModel

    private lateinit var passKeyNavController: NavController

    private lateinit var navHost: NavHostFragment

    /**
     * Activity-scoped, so it is shared with the host activity. It supplies the identity, the
     * current authMeansAction, analytics and logout.
     */
    private val authViewModel: AuthenticationViewModel by activityViewModels {
        ServiceLocator.getViewModelFactory()
    }

    /**
     * Registered when the fragment is constructed, because result launchers must be registered
     * before the fragment is started. The callback only receives SignInActivity results started by
     * launchReAuthentication.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtras(
                    bundleOf(
                        "EXTRA_ACTION" to authViewModel.authMeansAction.toString()
                    )
                )
            )
            requireActivity().finish()
        } else {
            // Any non-OK sign-in outcome, including the user leaving sign-in, logs the shared
            // identity out. The activity then reports result code 10 with the action name.
            authViewModel.logout()
            requireActivity().setResult(10,
                Intent().putExtras(
                    bundleOf(
                        "EXTRA_ACTION" to authViewModel.authMeansAction.toString()
                    )
                )
            )
            requireActivity().finish()
        }
    }


    // Handles the system back according to the activation status
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback to this fragment: it
        // intercepts back only while the fragment is started and is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            AuthenticationTracer.traceDebug(this, "OnBackPressedCallback")
            activationPassKeyViewModel.finish(
                when (activationPassKeyViewModel.getActivationStatus()) {
                    AuthenticationResult.SUCCESS -> {
                        AuthResult.SUCCESS
                    }

                    AuthenticationResult.RE_AUTHENTICATION -> {
                        AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED
                    }

                    else -> {
                        // A cancel is tracked as an "ignore" selection only when the promotion
                        // screen is showing. Back from any other destination cancels without
                        // analytics.
                        if (passKeyNavController.currentBackStackEntry?.destination?.id == R.id.was_aom_web_view_promotion_fragment) {
                            activationPassKeyViewModel.getAnalytics().trackSelectContent(
                                AuthenticationUiEvent.ACTIVATE_PASSKEY_IGNORE,
                                activationPassKeyViewModel.identity.getLogin(),
                                params = bundleOf(
                                    "item_category" to "back"
                                )
                            )

                        }
                        AuthResult.CANCELED
                    }
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PasskeyManageActivationBinding.inflate(inflater, container, false)
        // After recreation, the child fragment manager has already restored the NavHostFragment.
        // Only the first creation builds a new host, which keeps a single host and its back stack.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_promotion_aom_host)
                as? NavHostFragment
        if (navHostFragment == null) {
            val navGraphRes = R.navigation.nav_wassup_passkey_activation
            // These are the argument keys NavHostFragment reads for its graph and its
            // start-destination arguments. The identity hash is passed to the start destination,
            // and the `!!` throws if no identity is set.
            val arguments = Bundle().apply {
                putBundle("android-support-nav:fragment:startDestinationArgs",
                    bundleOf(
                        "identityId" to authViewModel.identity!!.getHash()
                    )
                )
            }
            if (navGraphRes != 0) {
                arguments.apply {
                    putInt(
                        "android-support-nav:fragment:graphId", navGraphRes
                    )
                }
            }
            val nhFragment = NavHostFragment().also {
                it.arguments = arguments
            }
            navHost = nhFragment
            // The commit runs asynchronously, so runOnCommit delays setupNavigation until the host
            // is added and its navController exists. A restored host is already attached, which is
            // why it is set up directly.
            childFragmentManager.commit {
                this.add(R.id.nav_promotion_aom_host, navHost)
                runOnCommit {
                    setupNavigation()
                }
            }
        } else {
            navHost = navHostFragment
            setupNavigation()
        }
        // The toolbar takes left, top and right margins from the system bar insets, but no bottom
        // margin.
        binding.navWassupToolbar.wasSdkToolbar.apply {
            ViewCompat.setOnApplyWindowInsetsListener(this, applyMargins)
        }
        binding.navPromotionAomHost.also {
            // The content area gets the top inset only when the toolbar is hidden, since a visible
            // toolbar already absorbs it. For a 24 px status bar, a visible toolbar gives
            // topMargin 0 and a gone toolbar gives 24. Returning windowInsets unconsumed lets
            // child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, windowInsets ->
                val insets = windowInsets.getInsets(SYSTEM_BARS_AND_CUTOUT_INSETS)


                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = insets.left
                    topMargin = if (binding.navWassupToolbar.wasSdkToolbar.isGone) insets.top else 0
                    bottomMargin = insets.bottom
                    rightMargin = insets.right
                }
                windowInsets
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after its view is destroyed,
        // while the fragment instance may live on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from SignInActivity. Only ACTIVATE_AOM
        // records a screen view.
        when (authViewModel.authMeansAction) {
            ManageAuthMean.AuthMeansAction.ACTIVATE_AOM -> {
                authViewModel.analytics.trackScreen(
                    AuthenticationScreen.AUTH_MEAN_ACTIVATE_AOM
                )
            }

            else -> {
                Unit
            }
        }
    }

    private fun setupNavigation() {
        passKeyNavController = navHost.navController
        val toolbar = binding.navWassupToolbar.wasSdkToolbar
        // The navigation icon is always shown. Its action maps the activation status to a result
        // the same way back does, but it never sends the back analytics event.
        NavigationUtils.setupToolbarNavigation(toolbar, passKeyNavController,
            requireActivity().window,
            alwaysShowNavigation = true,
            onNavigate = {
                AuthenticationTracer.traceDebug(this, "onNavBackPressed from ManageMeans for AOM")
                activationPassKeyViewModel.finish(
                    when (activationPassKeyViewModel.getActivationStatus()) {
                        AuthenticationResult.SUCCESS -> {
                            AuthResult.SUCCESS
                        }

                        AuthenticationResult.RE_AUTHENTICATION -> {
                            AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED
                        }

                        else -> {
                            AuthResult.CANCELED
                        }
                    }
                )
            }
        )
        val activationGraphId = R.id.nav_wassup_aom_activation
        // getBackStackEntry throws if the activation graph is not on the controller's back stack,
        // so the graph must include it. Scoping to that entry shares the view model with every
        // destination in the graph.
        val activationNavBackStack =
            passKeyNavController.getBackStackEntry(activationGraphId)
        val activationViewModel = ViewModelProvider(
            owner = activationNavBackStack,
            factory = ServiceLocator.getViewModelFactory()
        )[ActivationViewModel::class]

        activationViewModel.setConnexionAndSecurity(getString(R.string.was_sdk_close))
        this.activationPassKeyViewModel = activationViewModel
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // requireActivity and binding are not used afterwards from here.
        activationViewModel.closeResult.observe(viewLifecycleOwner, ::onPassKeyActivationResultChanged)
    }

    /**
     * Maps the activation outcome to the activity result. ERROR and CANCELED both report
     * RESULT_CANCELED, and null is ignored.
     */
    private fun onPassKeyActivationResultChanged(passKeyResult: AuthResult?) {
        AuthenticationTracer.traceDebug(this, "onPassKeyActivationResultChanged $passKeyResult")
        when (passKeyResult) {
            AuthResult.SUCCESS -> {
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtras(
                        bundleOf(
                            "EXTRA_ACTION" to authViewModel.authMeansAction.toString()
                        )
                    )
                )
                requireActivity().finish()
            }

            AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED -> {
                // Does not finish here; signInLauncher's callback sets the result and finishes
                // once sign-in returns.
                launchReAuthentication()
            }

            AuthResult.ERROR, AuthResult.CANCELED -> {
                requireActivity().setResult(Activity.RESULT_CANCELED,
                    Intent().putExtras(
                        bundleOf(
                            "EXTRA_ACTION" to authViewModel.authMeansAction.toString()
                        )
                    )
                )
                requireActivity().finish()
            }

            null -> {
                Unit
            }
        }
    }

    /**
     * With no identity nothing is launched, and the activity stays open on the current screen.
     */
    private fun launchReAuthentication() {
        val identity = authViewModel.identity
        if (identity != null) {
            val signInIntent = Intent(requireActivity(), SignInActivity::class.java).apply {
                // These extras ask SignInActivity to return a result and name the identity to
                // re-authenticate by its hash.
                putExtra("start_activity_for_result_mode", true)
                putExtra(
                    "com.orange.authentication.manager.re_auth.id",
                    identity.getHash()
                )
            }
            signInLauncher.launch(signInIntent)
        }
    }

    companion object {
        // Inset types: status bars, navigation bars, caption bar and system overlays
        private const val SYSTEM_BARS_INSETS = 519

        // Inset types: system bars and display cutout
        private const val SYSTEM_BARS_AND_CUTOUT_INSETS = 647

        /**
         * A shared lambda, so it captures no fragment state. It leaves the bottom margin
         * untouched, so the toolbar is only offset from the top and sides.
         */
        private val applyMargins = { view: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(SYSTEM_BARS_INSETS)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                topMargin = insets.top
                rightMargin = insets.right
            }
            windowInsets
        }
    }
}
