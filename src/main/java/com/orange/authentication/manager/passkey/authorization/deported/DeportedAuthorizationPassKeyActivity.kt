/*
 * Hosts a navigation graph in an edge-to-edge screen with a toolbar, and ends the screen as
 * cancelled when the system back action fires. onCreate themes the window, wires back handling and
 * window insets, inflates the layout and takes the NavController from the NavHostFragment. That
 * controller is then shared by the toolbar setup and by analytics. Analytics receive the activity
 * and controller in onStart and release them in onStop, so the controller must already exist
 * before onStart runs.
 */
package com.orange.authentication.manager.passkey.authorization.deported

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.AuthorizationViewModel
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.BackMenuItem
import com.orange.authentication.manager.PasskeyDeportedActivityBinding
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.applyTheme
import com.orange.authentication.manager.NavigationUtils

class DeportedAuthorizationPassKeyActivity : AppCompatActivity() {

    private val viewModel: AuthorizationViewModel by viewModels { ServiceLocator.getViewModelFactory() }
    private lateinit var navController: NavController
    private var _binding: PasskeyDeportedActivityBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before inflation, so the views inflated afterwards can
        // pick up the theme.
        applyTheme(ServiceLocator.getConfiguration(), savedInstanceState)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // System back never pops the navigation back stack: it tracks the event, sets
        // RESULT_CANCELED and finishes the whole activity.
        onBackPressedDispatcher.addCallback(this) {
            AuthenticationTracer.traceDebug(this@DeportedAuthorizationPassKeyActivity, "OnBackPressedCallback")
            viewModel.analytics.trackSelectContent(AuthenticationUiEvent.AUTH_PASSKEY_AUTHORIZATION_BACK)
            setResult(RESULT_CANCELED)
            this@DeportedAuthorizationPassKeyActivity.finish()
        }
        _binding = PasskeyDeportedActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar takes the left, top and right system bar insets as margins, and the listener
        // passes the insets on unchanged instead of consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navWassupToolbar.wasSdkToolbar) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = insets.left
                topMargin = insets.top
                rightMargin = insets.right
            }
            windowInsets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.navWassupHost) { view, insets -> applyToolbarInsets(view, insets) }
        // The cast fails unless the host view holds a NavHostFragment.
        navController = (binding.navWassupHost.getFragment() as NavHostFragment).navController
        setupToolbar()
    }

    override fun onStart() {
        AuthenticationTracer.traceDebug(this, "onStart")
        super.onStart()
        viewModel.analytics.apply {
            // Paired with the removal in onStop, so analytics only hold the activity and
            // controller while it is started.
            addComponent(this@DeportedAuthorizationPassKeyActivity)
            registerNavController(navController)
        }
    }

    override fun onStop() {
        AuthenticationTracer.traceDebug(this, "onStop")
        super.onStop()
        viewModel.analytics.apply {
            removeComponent(this@DeportedAuthorizationPassKeyActivity)
            unregisterNavController(navController)
        }
    }

    private fun setupToolbar() {
        with(binding) {
            NavigationUtils.setupToolbar(navWassupToolbar.wasSdkToolbar, navController, window, false) {
                // The toolbar's up button is first offered to onMenuItemSelected as BackMenuItem
                // with id 0, and navigates up only when no handler consumes it.
                if (!onMenuItemSelected(0, BackMenuItem())) {
                    navController.navigateUp()
                }
            }
        }
    }

    // The top margin is only applied while the toolbar is hidden.
    private fun applyToolbarInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val combined = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = combined.left
            // With the toolbar gone and a top inset of 24, the top margin is 24. With the toolbar
            // visible it is 0, because the toolbar already sits below the bars.
            topMargin = if (binding.navWassupToolbar.wasSdkToolbar.isGone) combined.top else 0
            rightMargin = combined.right
            bottomMargin = combined.bottom
        }
        return windowInsets
    }
}
