/*
 * Plays a looping loading animation with a deactivation-in-progress message, starts the view
 * model's work, and opens the result screen once the view model's loading flag turns false. The
 * view model is scoped to the deactivation navigation graph, so it lives as long as that graph
 * rather than this fragment.
 */
package com.orange.authentication.manager.passkey.deactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.PromotionActivationLoadingBinding
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ServiceLocator

internal class DeactivationPassKeyLoadingFragment : Fragment() {

    private val viewModel: DeactivationPassKeyViewModel by navGraphViewModels(R.id.nav_wassup_aom_deactivation) {
        ServiceLocator.getViewModelFactory()
    }

    /**
     * This is set in onCreateView and cleared in onDestroyView, so the non-null assertions hold
     * only while the view exists.
     */
    private var binding: PromotionActivationLoadingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromotionActivationLoadingBinding.inflate(inflater, container, false)
        // Loop the animation indefinitely
        binding!!.wasSdkLoadingAomAnimation.repeatCount = -1
        binding!!.wasSdkLoadingAomAnimation.visibility = View.VISIBLE
        binding!!.wasSdkLoadingAomAnimation.playAnimation()
        binding!!.textView.text = getString(R.string.was_deactivate_in_progress)
        viewModel.showLoading()
        viewModel.observeIdentity()
        // The observer is tied to the view's lifecycle, and any false value triggers navigation,
        // including one already held when observation begins.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (!it) {
                navigateToResult()
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding avoids keeping the destroyed view alive.
        binding = null
    }

    private fun navigateToResult() {
        NavigationUtils.navigateWithId(this, R.id.was_aom_deactivation_result_fragment)
    }

}
