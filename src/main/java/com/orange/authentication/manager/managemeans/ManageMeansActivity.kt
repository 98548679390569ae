/*
 * Hosts the auth-means management flow in one NavHostFragment whose graph is built at runtime from
 * the view model's authMeansAction. MC and password actions open a web view under a close toolbar,
 * while AOM activation or deactivation opens a passkey fragment and hides the toolbar. The close
 * button records an analytics event for the action and finishes. Back presses reach handleBack
 * through the legacy override and, on API 33 and later, a registered callback. Analytics follows
 * the activity and its NavController from onStart to onStop, so navController must be set in
 * onCreate first.
 */
package com.orange.authentication.manager.managemeans

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthenticationViewModel
import com.orange.authentication.manager.ManageMeansBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.ViewStyler
import com.orange.authentication.manager.applyTheme
import com.orange.authentication.manager.highLevelApi.client.api.result.contract.ManageAuthMean.AuthMeansAction
import com.orange.authentication.manager.traceLog
import com.orange.authentication.manager.saveTheme

internal class ManageMeansActivity : AppCompatActivity() {

    private var _binding: ManageMeansBinding? = null
    /**
     * Valid only between onCreate and onDestroy; access outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var navController: NavController

    private val viewModel: AuthenticationViewModel by viewModels { ServiceLocator.getViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so inflated views pick it up;
        // savedInstanceState lets a recreated activity restore the theme stored in
        // onSaveInstanceState.
        applyTheme(ServiceLocator.getConfiguration(), savedInstanceState)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // onBackInvokedDispatcher exists only from Android 13, so older versions rely on the
            // onBackPressed override alone.
            ManageMeansBackRegistrar.registerBackCallback(onBackInvokedDispatcher, ManageMeansBackCallback(this))
        }
        _binding = ManageMeansBinding.inflate(this.layoutInflater)

        setContentView(binding.root)
        // Toolbar margins follow the system bars because edge-to-edge drawing is enabled above.
        ViewCompat.setOnApplyWindowInsetsListener(binding.wasSdkToolbarManageMeansLayout, ::onApplyWindowInsets)

        // Status bar icons are set to the light appearance, not the dark one.
        WindowInsetsControllerCompat(this.window, binding.root).isAppearanceLightStatusBars = false
        navController = binding.navHost.getFragment<NavHostFragment>().navController

        // Each of the five actions gets a graph with exactly one destination, so the host holds no
        // inner back stack.
        when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC, AuthMeansAction.DEACTIVATE_MC, AuthMeansAction.EDIT_PASSWORD -> {
                navigateToWebView()
            }

            AuthMeansAction.ACTIVATE_AOM -> {
                navigateToActivation()
            }

            AuthMeansAction.DEACTIVATE_AOM -> {
                navigateToDeactivation()
            }
        }

        binding.wasSdkToolbarManageMeansLayout.navigationIcon = ViewStyler.getCloseIcon(this)
        binding.wasSdkToolbarManageMeansLayout.title = when (viewModel.authMeansAction) {
            AuthMeansAction.ACTIVATE_MC -> resources.getString(R.string.wass_means_activate_mc_title)
            AuthMeansAction.DEACTIVATE_MC -> resources.getString(R.string.wass_means_deactivate_mc_title)
            AuthMeansAction.EDIT_PASSWORD -> resources.getString(R.string.wass_means_edit_pwd_title)
            AuthMeansAction.ACTIVATE_AOM -> resources.getString(R.string.wass_means_activate_aom_title)
            AuthMeansAction.DEACTIVATE_AOM -> resources.getString(R.string.wass_means_deactivate_aom_title)
        }

        // AOM actions fall into else and record nothing; their toolbar is hidden anyway.
        binding.wasSdkToolbarManageMeansLayout.setNavigationOnClickListener {
            when (viewModel.authMeansAction) {
                AuthMeansAction.ACTIVATE_MC -> {
                    viewModel.analytics.trackSelectContent(
                        AuthenticationUiEvent.MANAGE_MEANS_ACTIVATE_MC_CLOSE,
                        viewModel.identity?.getLogin()
                    )
                }

                AuthMeansAction.DEACTIVATE_MC -> {
                    viewModel.analytics.trackSelectContent(
                        AuthenticationUiEvent.MANAGE_MEANS_DEACTIVATE_MC_CLOSE,
                        viewModel.identity?.getLogin()
                    )
                }

                AuthMeansAction.EDIT_PASSWORD -> {
                    viewModel.analytics.trackSelectContent(
                        AuthenticationUiEvent.MANAGE_MEANS_EDIT_MDP_CLOSE,
                        viewModel.identity?.getLogin()
                    )
                }

                else -> {}
            }
            finish()
        }
    }

    // Applies the system bar insets as toolbar margins
    private fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only left, top and right are applied; the bottom inset is ignored, and the insets are
        // returned unconsumed so child views still receive them.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            leftMargin = insets.left
            topMargin = insets.top
            rightMargin = insets.right
        }
        return windowInsets
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with applyTheme in onCreate, which receives this bundle when the activity is
        // recreated.
        saveTheme(viewModel.uiConfiguration, outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.analytics.addComponent(this)
        viewModel.analytics.registerNavController(navController)
    }

    override fun onStop() {
        super.onStop()
        viewModel.analytics.removeComponent(this)
        viewModel.analytics.unregisterNavController(navController)
    }

    private fun navigateToActivation() {
        binding.wasSdkToolbarManageMeansLayout.visibility = View.GONE
        // The route names the only destination, which is also the start; passing null to setGraph
        // gives the fragment no arguments.
        val navGraph = navController.createGraph(startDestination = "was_aom_activation_fragment") {
            fragment<PassKeyManageActivationFragment>("was_aom_activation_fragment")
        }
        navController.setGraph(navGraph, null)
    }

    private fun navigateToDeactivation() {
        binding.wasSdkToolbarManageMeansLayout.visibility = View.GONE
        val navGraph = navController.createGraph(startDestination = "was_aom_deactivation_fragment") {
            fragment<PassKeyManageDeactivationFragment>("was_aom_deactivation_fragment")
        }
        navController.setGraph(navGraph, null)
    }

    private fun navigateToWebView() {
        val navGraph = navController.createGraph(startDestination = "was_web_view_fragment") {
            fragment<ManageMeansWebViewFragment>("was_web_view_fragment")
        }
        navController.setGraph(navGraph, null)
    }

    private fun handleBack() {
        traceLog("onBackPressedInvoked")
        viewModel.analytics.handleBackPressed()
    }

    override fun onBackPressed() {
        traceLog("onBackPressed")
        handleBack()
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun onBackInvokedCallback(activity: ManageMeansActivity) {
            activity.traceLog("OnBackInvokedCallback")
            activity.handleBack()
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
