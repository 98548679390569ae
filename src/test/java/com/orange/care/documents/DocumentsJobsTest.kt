package com.orange.care.documents

import android.app.Activity
import android.content.Intent
import backend.Backend
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.dashboard.ui.HomeStart
import com.orange.care.dashboard.ui.HomeStart.app
import com.orange.care.dashboard.ui.HomeStart.await
import com.orange.care.dashboard.ui.HomeStart.click
import com.orange.care.dashboard.ui.HomeStart.launch
import com.orange.care.dashboard.ui.HomeStart.texts
import com.orange.care.documents.ui.DocumentsActivity
import com.orange.care.documents.ui.DocumentsProofOfContractActivity
import com.orange.care.documents.ui.InsuranceConditionsDetailActivity
import com.orange.mysosh.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The documents, from the documents deep link, Camille signed in, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DocumentsJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = HomeStart.backend()
        HomeStart.signIn("camille.martin@example.org", "Soleil-2024")
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun documentsAreListedAndAContractDocumentIsDownloadedToAPdfViewer() {
        val documents = documents().also { shows(it, "Conditions particulières", "Certificat d'adhésion") }
        click(documents, "Conditions particulières")
        // the server's PDF, written to files/documents, handed to a viewer through the FileProvider
        val view = viewer(documents)
        assertEquals("content://com.orange.mysosh.fileprovider/documents/Conditions%20particuli%C3%A8res.pdf", view.dataString)
        assertEquals("%PDF", File(app.filesDir, "documents/Conditions particulières.pdf").readText().take(4))
    }

    @Test
    fun insuranceConditionsOfAContractOpenTheirDocuments() {
        val documents = documents().also { shows(it, app.getString(R.string.document_insurance_conditions_title)) }
        click(documents, app.getString(R.string.document_insurance_conditions_title))
        val intent = shadowOf(documents).nextStartedActivity
        assertEquals("c-mob-1", intent.getStringExtra("SELECTED_INSURANCE_CID"))
        val conditions = launch(InsuranceConditionsDetailActivity::class.java, intent).also { shows(it, "Conditions générales d'assurance", "Notice d'information") }
        click(conditions, "Notice d'information")
        assertEquals("content://com.orange.mysosh.fileprovider/documents/Notice%20d'information.pdf", viewer(conditions).dataString)
    }

    @Test
    fun proofOfContractOfAContractIsDownloadedToAPdfViewer() {
        val proof = launch(DocumentsProofOfContractActivity::class.java, LinkCatalog.getInAppIntent(app, "/contrat/documents/justificatif")!!)
        // the proof's header, then each contract with its number and address; the first one's address downloads its proof of contract
        shows(proof, app.getString(R.string.documents_proof_of_contract_desc), "Forfait 100 Go", "06 12 34 56 78", "Box Fibre", "12 rue des Lilas, 69003 Lyon")
        click(proof, "12 rue des Lilas, 69003 Lyon")
        assertEquals("content://com.orange.mysosh.fileprovider/documents/Attestation%20de%20contrat%20Forfait%20100%20Go.pdf", viewer(proof).dataString)
    }

    private fun documents() = launch(DocumentsActivity::class.java, LinkCatalog.getInAppIntent(app, "/contrat/documents")!!)

    private fun viewer(activity: Activity): Intent = await(seen = { backend.calls.map { it.path } }) {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW && it.type == "application/pdf" } }

    private fun shows(activity: Activity, vararg shown: String) =
        await(seen = { texts(activity) }) { HomeStart.layOut(activity); texts(activity).takeIf { it.containsAll(shown.toList()) } }
}
