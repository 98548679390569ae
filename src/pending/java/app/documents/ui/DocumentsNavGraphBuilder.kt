package app.documents.ui

import app.documents.proof.DocumentsProofViewModel
import state.t_2
import app.nav.f1_2
import app.nav.i1_2
import app.compose3.v_2

class DocumentsNavGraphBuilder(
    val viewModel: DocumentsProofViewModel,
    val navigateController: i1_2,
) : (f1_2) -> Unit {

    override fun invoke(builder: f1_2) {
        val documentsNavComposable = DocumentsNavComposable(viewModel, navigateController)
        // Registers the "documents" route on builder, wrapping a new DocumentsNavComposable around
        // the shared viewModel.
        v_2.b(builder, "documents", t_2(2003053277, documentsNavComposable, true))

    }

}
