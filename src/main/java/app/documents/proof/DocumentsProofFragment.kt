/*
 * Inflates the proof-of-contract layout, binds its ComposeView, sets the activity title and hosts
 * PdfDetailContent in that view, then asks the view model to load documents once the view exists.
 * The view model is scoped to this fragment, so it outlives any single view the fragment creates.
 */
package app.documents.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.documents.DocumentsComposeBinding
import app.util5.CommonUi
import com.orange.mysosh.R

class DocumentsProofFragment : Fragment() {

    val viewModel: DocumentsProofViewModel by viewModels()
    private lateinit var binding: DocumentsComposeBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the XML layout which includes the ComposeView as its child
        val layout = inflater.inflate(R.layout.documents_compose_proof_of_fragment, parent, false)
        // Fails at once with the resource name when the layout lacks the documentsProof view,
        // instead of failing later on the binding.
        val documentsView = ViewBindings.findChildViewById<View>(layout, R.id.documentsProof) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${layout.resources.getResourceName(
                    R.id.documentsProof
                )}"
            )
        binding = DocumentsComposeBinding(layout as ConstraintLayout, documentsView)
        // Read once here, outside setContent, and passed into the composition as a fixed value.
        val translucentNavigationEnabled = CommonUi.isDarkThemeEnabled(requireContext())
        activity?.setTitle(getString(R.string.documents_proof_of_contract_title))
        binding.documentsView.setContent {
            PdfDetailContent(translucentNavigationEnabled, this@DocumentsProofFragment)()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; the view model's session check stops repeat calls from
        // rebuilding the provider.
        viewModel.loadDocuments()
    }
}
