/*
 * Hosts a nested navigation graph for deactivating a passkey-type auth mean inside a child
 * NavHostFragment, and turns the deactivation result into the activity's result. onCreateView
 * inflates the binding and either creates the NavHostFragment or reuses the one restored by
 * childFragmentManager. setupNavigation runs only once that host exists, because it needs the
 * host's NavController and the nested graph's back stack entry to scope
 * DeactivationPassKeyViewModel. When that view model reports a non-null status, the activity
 * finishes with RESULT_OK for SUCCESS and RESULT_CANCELED otherwise. Both results carry
 * authMeansAction as EXTRA_ACTION.
 */
package com.orange.authentication.manager.managemeans

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationViewModel
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PasskeyManageDeactivationBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean
import com.orange.authentication.manager.passkey.deactivation.DeactivationPassKeyViewModel

internal class PassKeyManageDeactivationFragment : Fragment() {

    private lateinit var navController: NavController
    private lateinit var navHostFragment: NavHostFragment
    /**
     * Assigned only in setupNavigation, and scoped to the nested graph's back stack entry rather
     * than to this fragment, so it is shared by the destinations of that graph.
     */
    private lateinit var viewModel: DeactivationPassKeyViewModel
    private lateinit var binding: PasskeyManageDeactivationBinding
    /**
     * Activity-scoped, so it holds the identity and authMeansAction that the activity and its
     * other fragments also see.
     */
    private val authManagerViewModel by activityViewModels<AuthenticationViewModel> {
        ServiceLocator.getViewModelFactory()
    }

    private val authManager: AuthenticationViewModel
        get() = authManagerViewModel

    private fun getBinding(): PasskeyManageDeactivationBinding {
        return binding
    }

    private fun setupNavigation() {
        navController = navHostFragment.navController

        // Set up the toolbar with the nav controller
        val toolbar = getBinding().navWassupToolbar.wasSdkToolbar
        // The toolbar back action records an analytics event with the current login before
        // closing. The system back path in onCreate closes without tracking.
        NavigationUtils.setupToolbar(toolbar, navController, requireActivity().window, true) {
            // Handle back button click in the toolbar
            viewModel.analytics.trackSelectContent(AuthenticationUiEvent.DEACTIVATE_PASSKEY_BACK, viewModel.identityState.getLogin())
            viewModel.closeScreen()
        }

        // getBackStackEntry throws if the nested graph is not on the NavController's back stack,
        // so this must run after the host has its graph.
        val nestedGraphEntry = navController.getBackStackEntry(R.id.nav_wassup_aom_deactivation)

        viewModel = ViewModelProvider.create(
            nestedGraphEntry,
            ServiceLocator.getViewModelFactory(),
            nestedGraphEntry.defaultViewModelCreationExtras
        )[DeactivationPassKeyViewModel::class.java]

        // Bound to viewLifecycleOwner so status updates stop reaching
        // onPassKeyActivationResultChanged once the view is destroyed.
        viewModel.status.observe(viewLifecycleOwner) { onPassKeyActivationResultChanged(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle back button press via the activity's OnBackPressedDispatcher
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.closeScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasskeyManageDeactivationBinding.inflate(inflater, container, false)

        val navHostFragmentFrame: Fragment? =
            childFragmentManager.findFragmentById(R.id.nav_deactivation_passkey)

        // After recreation childFragmentManager restores the previous host. Reusing it keeps its
        // navigation back stack instead of stacking a second host.
        val existingHost = navHostFragmentFrame as? NavHostFragment
        if (existingHost == null) {
            val navGraphId = R.navigation.nav_wassup_passkey_deactivation
            val args = bundleOf(
                "identityId" to authManager.identity!!.getHash()
            )
            val bundle = Bundle()
            if (navGraphId != 0) {
                // These keys are the ones NavHostFragment reads for its graph id and start
                // destination arguments.
                bundle.putInt("android-support-nav:fragment:graphId", navGraphId)
            }
            bundle.putBundle("android-support-nav:fragment:startDestinationArgs", args)
            val newHost = NavHostFragment()
            newHost.arguments = bundle

            // Store the NavHostFragment to get reference to NavController
            navHostFragment = newHost

            // Navigation is set up once the transaction has been committed
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.nav_deactivation_passkey, navHostFragment, null
            )
            // Deferring setupNavigation until the transaction commits lets the new host attach and
            // build its NavController and graph first.
            transaction.runOnCommit {
                setupNavigation()
            }
            transaction.commit()
        } else {
            navHostFragment = existingHost
            setupNavigation()
        }

        val toolbar = getBinding().navWassupToolbar.wasSdkToolbar
        // Apply statusBar insets
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { v, windowInsets: WindowInsetsCompat ->
            applyTopInsets(v, windowInsets)
        }
        // Apply navigation bar insets
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().navDeactivationPasskey) { v, windowInsets: WindowInsetsCompat ->
            applyBottomInsets(v, windowInsets)
        }
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()
        val authMeansAction = authManager.authMeansAction
        // Only DEACTIVATE_AOM records a screen view. Any other action sends nothing.
        when (authMeansAction) {
            ManageAuthMean.AuthMeansAction.DEACTIVATE_AOM -> authManager.analytics.trackScreen(AuthenticationScreen.AUTH_MEAN_DEACTIVATE_AOM)
            else -> {} // no event
        }
    }

    private fun applyBottomInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {

        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )
        // Insets are applied as margins, and the unchanged insets are returned so sibling views
        // still receive them.
        val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
        mlp.leftMargin = insets.left
        // The top inset goes here only when the toolbar is hidden; otherwise applyTopInsets
        // already offsets the toolbar. Example: with a 63px status bar and a visible toolbar, the
        // toolbar gets topMargin 63 and this container gets 0.
        if (getBinding().navWassupToolbar.wasSdkToolbar.visibility == View.GONE) {
            mlp.topMargin = insets.top
        } else {
            mlp.topMargin = 0
        }
        mlp.bottomMargin = insets.bottom
        mlp.rightMargin = insets.right
        v.layoutParams = mlp
        // Return insets unconsumed to let other views handle them
        return windowInsets
    }

    private fun onPassKeyActivationResultChanged(passKeyResult: DeactivationPassKeyViewModel.DeactivationStatus?) {
        AuthenticationTracer.traceDebug(this, "onPassKeyActivationResultChanged $passKeyResult")
        // A null status means no outcome yet, so the activity stays open.
        passKeyResult ?: return
        // Any status other than SUCCESS ends the activity as cancelled, with the same EXTRA_ACTION
        // extra.
        if (passKeyResult == DeactivationPassKeyViewModel.DeactivationStatus.SUCCESS) {
            val activity = requireActivity()
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtras(bundleOf("EXTRA_ACTION" to authManager.authMeansAction.toString()))
            )
            activity.finish()

        } else {
            val activity = requireActivity()
            activity.setResult(
                Activity.RESULT_CANCELED,
                Intent().putExtras(bundleOf("EXTRA_ACTION" to authManager.authMeansAction.toString()))
            )
            activity.finish()
        }
    }

    companion object {
        /**
         * Uses only system bar insets, without display cutout, and leaves the bottom margin
         * unchanged, since the toolbar sits at the top.
         */
        private fun applyTopInsets(
            v: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {

            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.leftMargin = insets.left
            mlp.topMargin = insets.top
            mlp.rightMargin = insets.right
            v.layoutParams = mlp
            return windowInsets
        }
    }
}
