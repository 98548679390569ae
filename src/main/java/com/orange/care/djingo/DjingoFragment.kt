/*
 * Shows the chat as a Compose screen and keeps the activity-scoped DjingoViewModel in step with
 * the fragment lifecycle. onCreate gives the view model a new DjingoManager and the first
 * intention taken from the arguments. onCreateView inflates a binding whose ComposeView hosts the
 * themed DjingoNavigation, and it marks the view model active. onPause marks it inactive again,
 * and onResume calls initDjingo with the arguments on every resume.
 */
package com.orange.care.djingo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.compose.rememberNavController
import com.orange.care.djingo.databinding.DjingoFragmentBinding
import com.orange.care.djingo.network.DjingoManager
import com.orange.ob1.compose.ui.theme.getOB1Colors
import app.config4.RemoteConfig
import app.theme.AppTheme
import app.util5.CommonUi

class DjingoFragment : Fragment() {

    private lateinit var binding: DjingoFragmentBinding
    private val viewModel: DjingoViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // A new manager replaces any earlier one each time the fragment is created, because the
        // view model belongs to the activity and outlives the fragment.
        viewModel.manager = DjingoManager(context)
        viewModel.firstIntention = arguments?.getString(DjingoActivity.USER_INPUT)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DjingoFragmentBinding.inflate(inflater, container, false)
        // activeState is set true here and false in onPause, but onResume does not set it back to
        // true.
        viewModel.activeState = true
        val context = requireContext()
        val isDarkTheme = CommonUi.isDarkThemeEnabled(context)
        binding.composeView.setContent {
            AppTheme(isDarkTheme = isDarkTheme) {
                val navController = rememberNavController()
                // TODO remove that side effect from view layer
                BotInfo.primaryColor = getOB1Colors().brand.primary

                // The scaffold padding is ignored. The title callback is remembered per fragment,
                // so recompositions reuse one lambda.
                Scaffold(backgroundColor = getOB1Colors().screenBackground) { _ ->
                    val updateToolbarTitle = remember<(String) -> Unit>(this@DjingoFragment) {
                        { itemTitle: String ->
                            if (RemoteConfig.getBoolean("refonte_assistance_enabled")) {
                                activity?.setTitle(itemTitle)
                            } else {
                                // With the flag off, the title is always the help string, whatever
                                // item title DjingoNavigation passes.
                                activity?.setTitle(getString(R.string.help))
                            }
                        }
                    }
                    DjingoNavigation(
                        navController = navController,
                        viewModel = viewModel,
                        setTitle = updateToolbarTitle
                    )
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.activeState = false
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // requireArguments throws if no arguments are set. DjingoActivity sets them in
        // onCreatePane.
        val bundle = requireArguments()
        // This runs on every resume, not only the first, always with the same arguments bundle.
        initDjingo(context, bundle, viewModel)
    }
}
