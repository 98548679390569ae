package app.documents.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.documents.DocumentsComposeFragmentBinding
import app.theme.AppTheme
import app.util5.CommonUi
import com.orange.ob1.compose.ui.theme.OB1Colors

class ProofComposeFragment : Fragment() {

    private lateinit var binding: DocumentsComposeFragmentBinding

    val viewModel: DocumentsProofViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= DocumentsComposeFragmentBinding.inflate(inflater,container)
        // Read once per view creation and captured by the content lambda, so it stays fixed for
        // this view's lifetime.
        val translucentNavigationEnabled = CommonUi.isDarkThemeEnabled(requireContext())
        binding.documentsView.setContent {
            // The app theme around a scaffold on the OB1 screen background (PdfSheetContent and
            // PdfSheetScreen), whose content is ProofComposeContent.
            AppTheme(translucentNavigationEnabled, false, null) {
                Scaffold(containerColor = OB1Colors.screenBackground) { insets ->
                    ProofComposeContent(insets, this@ProofComposeFragment)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after the view exists, so each recreated view asks again; the view model decides
        // whether a fetch happens.
        viewModel.loadDocuments()
    }

}
