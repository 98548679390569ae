/*
 * Hosts a Compose screen for one insurance's documents inside a view-based fragment. onCreateView
 * inflates the binding and renders ScreenContent inside the app theme and a Scaffold.
 * onViewCreated then passes the selected id to the view model and starts loading.
 */
package app.documents.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.compose.material3.Scaffold
import app.theme.AppTheme
import app.util5.CommonUi
import com.orange.ob1.compose.ui.theme.OB1Colors
import app.documents.DocumentsComposeFragmentBinding

class InsuranceDetailFragment : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so ScreenContent reads this same instance through
     * its fragment reference.
     */
    val viewModel: DocumentsProofViewModel by viewModels()

    lateinit var binding: DocumentsComposeFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentsComposeFragmentBinding.inflate(inflater, container)
        val isDarkTheme = CommonUi.isDarkThemeEnabled(requireContext())
        binding.documentsView.setContent {
            AppTheme(isDarkTheme, false, null) {
                Scaffold(containerColor = OB1Colors.screenBackground) { padding ->
                    ScreenContent(this@InsuranceDetailFragment)(padding)
                }
            }
        }

        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty query. The query is assigned before loadDocuments is
        // called.
        viewModel.query.value = arguments?.getString("SELECTED_INSURANCE_CID") ?: ""
        viewModel.loadDocuments()
    }
}
