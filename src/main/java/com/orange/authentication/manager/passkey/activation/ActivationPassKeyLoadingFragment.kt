/*
 * Shows a looping loading animation while the activation flow is busy, then moves to the result
 * screen once the shared view model's loading state turns false. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.orange.authentication.manager.passkey.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import androidx.navigation.navOptions
import com.airbnb.lottie.LottieDrawable
import com.orange.authentication.manager.ActivationViewModel
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PromotionActivationLoadingBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator

class ActivationPassKeyLoadingFragment : Fragment() {

    private var binding: PromotionActivationLoadingBinding? = null
    /**
     * Scoped to the activation navigation graph, so every fragment in that graph gets the same
     * instance while the graph stays on the back stack.
     */
    private val viewModel: ActivationViewModel by navGraphViewModels(R.id.nav_wassup_aom_activation) {
        ServiceLocator.getViewModelFactory()
    }
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is null there.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromotionActivationLoadingBinding.inflate(inflater, container, false)
        requireBinding.wasSdkLoadingAomAnimation.apply {
            repeatCount = LottieDrawable.INFINITE
            visibility = View.VISIBLE
            playAnimation()
        }
        // Once loading is over, move on to the result screen
        viewModel.loading.observe(viewLifecycleOwner) {
            // Only false triggers navigation, and true is ignored; if loading is already false
            // when observation starts, the result screen opens at once.
            if(!it) navigateToResult()
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer holds the destroyed view.
        binding = null
    }

    private fun navigateToResult() = NavigationUtils.navigate(
        this,
        ActivationPassKeyLoadingFragmentDirections.actionToResult(),
        navOptions {
            anim {
                enter = android.R.animator.fade_in
                exit = android.R.animator.fade_out
            }
            // popUpTo is not inclusive, so the promotion fragment stays while everything above it,
            // including this loading screen, is removed; Back skips the loader.
            popUpTo(R.id.was_aom_web_view_promotion_fragment)
        }
    )
}
