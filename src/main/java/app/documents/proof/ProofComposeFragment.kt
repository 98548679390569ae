/*
 * Inflates its generated binding, hosts PdfSheetContent in the binding's ComposeView using the
 * dark theme flag, and starts the document load once the view exists. Its view model instance is
 * its own, but it shares providers with DocumentsProofFragment through DocumentsSessionManager.
 */
package app.documents.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.documents.DocumentsComposeFragmentBinding
import app.util5.CommonUi

class ProofComposeFragment : Fragment() {

    private lateinit var binding: DocumentsComposeFragmentBinding

    val viewModel: DocumentsProofViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= DocumentsComposeFragmentBinding.inflate(inflater,container)
        val translucentNavigationEnabled = CommonUi.isDarkThemeEnabled(requireContext())
        binding.documentsView.setContent {
            PdfSheetContent(translucentNavigationEnabled, this@ProofComposeFragment)()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called again on each view recreation; cached session data avoids a refetch unless the
        // service flags a reload.
        viewModel.loadDocuments()
    }

}
