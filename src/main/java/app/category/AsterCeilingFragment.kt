/*
 * Hosts the ceiling-editing Compose screen inside a fragment. onCreateView inflates a
 * ComposeBinding, stores the contract id from the arguments on the fragment-scoped
 * AsterPostViewModel, then sets Compose content that wraps CeilingComposable in the app theme and
 * a Scaffold. The id is stored before setContent, so the composable reads it through
 * fragment.viewModel. onResume reports a page view on every resume, and the theme flag in
 * UrlResolver picks which of two tags is sent.
 */
package app.category

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import analytics4.AnalyticsTracker
import aster.ui.AsterPostViewModel
import app.binding.ComposeBinding
import app.theme.AppTheme
import com.orange.ob1.compose.ui.theme.OB1Colors
import com.orange.care.aster.model.AsterCategory
import app.config4.UrlResolver
import app.util5.CommonUi

class AsterCeilingFragment : Fragment() {

    val viewModel: AsterPostViewModel by viewModels()
    lateinit var binding: ComposeBinding

    @SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ComposeBinding.inflate(inflater, container, false)
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())

        // requireArguments throws if the fragment was created without arguments. A missing key
        // only leaves asterId null.
        viewModel.asterId = requireArguments().getString("param_contract_id")

        // The safe cast yields null when the extra is absent or is not an AsterCategory, and that
        // null category is passed on unchanged to CeilingComposable.
        val category = requireArguments().getSerializable("param_category") as? AsterCategory

        // AppTheme around a Scaffold on the OB1 background whose content is the ceiling screen,
        // all of it navigating through one nav controller.
        binding.composeView.setContent {
            AppTheme(isDarkTheme) {
                // Remembered inside the composition, so recompositions reuse the same controller.
                val navController = rememberNavController()
                Scaffold(containerColor = OB1Colors.background) { padding ->
                    CeilingComposable(category, navController, this@AsterCeilingFragment).invoke(padding)
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage(
            376, "information", "plafond_achats_multimedias", "usages", null, null,
            if (UrlResolver.useSoshTheme) "Yo6xwhLp" else "l4Sob6fz", null
        )
    }

}
