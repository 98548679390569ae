/*
 * Embeds a passkey activation navigation graph inside a promotion screen and turns the activation
 * outcome into a promotion result. onCreateView creates or reuses a child NavHostFragment.
 * setupViewModel then gets an ActivationViewModel scoped to a back-stack entry of that graph; for
 * a newly added host, this waits until the child commit has run. The activation view model's
 * closeResult goes to onPassKeyActivationResultChanged, which passes a PromotionResult to the
 * activity-scoped PromotionViewModel. The back button also ends activation through that view
 * model.
 */
package com.orange.authentication.manager.passkey.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.ActivationViewModel
import com.orange.authentication.manager.AuthResult
import com.orange.authentication.manager.AuthenticationResult
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.PromotionAomFragmentBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.promotion.PromotionViewModel

@ScreenAnnotation(screen = AuthenticationScreen.PROMOTION_PASSKEY)
class PassKeyPromotionFragment : Fragment() {

    /**
     * Scoped to the activity, so the promotion result reaches anything else in the activity that
     * shares this view model.
     */
    private val promotionViewModel: PromotionViewModel by activityViewModels { ServiceLocator.getViewModelFactory() }

    private var binding: PromotionAomFragmentBinding? = null
    /**
     * Scoped to a navigation back-stack entry of the child graph, not to this fragment, so it
     * lives as long as that entry; assigned in setupViewModel.
     */
    private lateinit var activationPassKeyViewModel: ActivationViewModel
    private lateinit var passKeyNavController : NavController
    private lateinit var navHost: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            AuthenticationTracer.traceDebug(this, "OnBackPressedCallback")
            // A SUCCESS status finishes with SUCCESS, and RE_AUTHENTICATION finishes with
            // SUCCESS_BUT_AUTHENTICATION_REQUIRED; any other status counts as a cancel.
            val result = when(activationPassKeyViewModel.getActivationStatus()) {
                AuthenticationResult.SUCCESS -> AuthResult.SUCCESS
                AuthenticationResult.RE_AUTHENTICATION -> AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED
                else -> {
                    passKeyNavController.currentBackStackEntry?.let {
                        // The ignore event is tracked only when back is pressed on the web view
                        // promotion destination, tagged with item_category "back".
                        if( it.destination.id == R.id.was_aom_web_view_promotion_fragment){
                            activationPassKeyViewModel.getAnalytics().trackSelectContent(AuthenticationUiEvent.ACTIVATE_PASSKEY_IGNORE, activationPassKeyViewModel.identity.getLogin(), bundleOf("item_category" to "back"))
                        }
                    }
                    AuthResult.CANCELED
                }
            }
            activationPassKeyViewModel.finish(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PromotionAomFragmentBinding.inflate(inflater, container, false)
        // After recreation the child fragment manager restores the host, so it is looked up first
        // to avoid adding a second graph.
        val navHost = childFragmentManager.findFragmentById(R.id.nav_promotion_aom_host) as? NavHostFragment
        if( navHost == null ) {
            val navGraphId = R.navigation.nav_wassup_passkey_activation
            // Passes the identity hash to the graph's start destination; this throws if
            // promotionViewModel has no identity.
            val startDestinationArgs = bundleOf("identityId" to promotionViewModel.identity!!.getHash())
            val args = Bundle()
            if (navGraphId != 0) {
                args.putInt(NavHostFragment.KEY_GRAPH_ID, navGraphId)
            }
            if (startDestinationArgs != null) {
                args.putBundle(NavHostFragment.KEY_START_DESTINATION_ARGS, startDestinationArgs)
            }
            this.navHost = NavHostFragment().apply {
                arguments = args
            }

            childFragmentManager.commit {
                this.add(R.id.nav_promotion_aom_host, this@PassKeyPromotionFragment.navHost)
                // Setup is deferred until the commit has run, because the host's navController
                // only exists once the host fragment has been created.
                runOnCommit { this@PassKeyPromotionFragment.setupViewModel() }
            }
        } else {
            this.navHost = navHost
            setupViewModel()
        }
        return binding!!.root
    }

    private fun setupViewModel() {
        passKeyNavController = navHost.navController
        // getBackStackEntry throws if this destination is not on the back stack, so the graph must
        // contain it at this point.
        val navBackStackEntry = passKeyNavController.getBackStackEntry(R.id.nav_wassup_aom_activation)
        activationPassKeyViewModel = ViewModelProvider(navBackStackEntry, ServiceLocator.getViewModelFactory())[ActivationViewModel::class.java]

        activationPassKeyViewModel.setConnexionAndSecurity(getString(R.string.passkey_activation_go_home_button, activationPassKeyViewModel.getDeviceName()))
        // Observed with viewLifecycleOwner, so the observer is dropped with the view and added
        // again on the next setup.
        activationPassKeyViewModel.closeResult.observe(viewLifecycleOwner) { onPassKeyActivationResultChanged(it)}
    }

    private fun onPassKeyActivationResultChanged(passKeyResult: AuthResult?) {
        AuthenticationTracer.traceDebug(this, "onPassKeyActivationResultChanged $passKeyResult")
        // CANCELED maps to IGNORE; the boolean is true only for
        // SUCCESS_BUT_AUTHENTICATION_REQUIRED; a null value is ignored.
        when (passKeyResult) {
            AuthResult.SUCCESS -> promotionViewModel.handleResult(PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.SUCCESS, false) )
            AuthResult.SUCCESS_BUT_AUTHENTICATION_REQUIRED -> promotionViewModel.handleResult(PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.SUCCESS, true) )
            AuthResult.ERROR -> promotionViewModel.handleResult(PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.ERROR, false) )
            AuthResult.CANCELED -> promotionViewModel.handleResult(PromotionViewModel.PromotionResult(PromotionViewModel.PromotionStatus.IGNORE, false) )
            null -> {}
        }
    }
}
