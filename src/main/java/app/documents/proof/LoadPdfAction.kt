/*
 * Suspending action that creates the secondary documents provider on first use with a
 * ProgressOkHttpClient, requests the PDF at url and stores the mapped result in the view model's
 * corePdf.
 */
package app.documents.proof

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.appointment.model.ApiResult2 as ApiResult
import app.config4.ProviderRegistry
import documents.session.DocumentsSessionManager
import app.navigation.links.AppConfig
import com.orange.care.billpdf.model.CorePDF
import documents2.DocumentsApiProvider
import documents2.ProgressOkHttpClient

class LoadPdfAction(private val viewModel: DocumentsProofViewModel,private val url:String) {
    suspend operator fun invoke() {
        val dataNotStored = DocumentsSessionManager.secondarySession == null
        if (dataNotStored) {
            // Throws if the context provider or its context is null.
            val context = ProviderRegistry.contextProvider!!.getContext()!!
            val client = ProgressOkHttpClient(context, AppConfig.baseUrl, true)
            DocumentsSessionManager.secondarySession = DocumentsApiProvider(context, client)
        }
        val service = DocumentsSessionManager.secondarySession!!
        // Each call assigns a new LiveData to corePdf, mapped from the raw download with the same
        // url.
        viewModel.corePdf = service.performGetOperation { service.fetchPdf(url) }
            .map { resource -> service.mapPdf(resource, url) } as MutableLiveData<ApiResult<CorePDF>>
    }
}
