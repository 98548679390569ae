/*
 * Loads the documents list and a PDF through providers kept in DocumentsSessionManager, creating
 * each provider on first use and reusing it afterwards. loadDocuments fills documents from the
 * primary session, and loadPdf hands off to LoadPdfAction, which replaces corePdf.
 */
package app.documents.proof

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointment.model.ApiResult2 as ApiResult
import app.billing.ApiClientFactory
import app.config4.ProviderRegistry
import documents.session.DocumentsSessionManager
import app.navigation.links.AppConfig
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.documents.model.Documents
import documents2.DocumentsViewModel
import kotlinx.coroutines.launch

class DocumentsProofViewModel : ViewModel() {

    /**
     * loadDocuments reassigns this, so observers must read the property after that coroutine has
     * run to get the session's LiveData.
     */
    var documents: MutableLiveData<ApiResult<Documents>> = MutableLiveData()

    var corePdf: MutableLiveData<ApiResult<CorePDF>> = MutableLiveData()

    val query: MutableState<String> = mutableStateOf("")

    fun loadDocuments() {
        viewModelScope.launch {

            // The documents provider is created once and shared through the session manager
            val dataNotStored = DocumentsSessionManager.primarySession == null
            if (dataNotStored) {
                // Throws if no context provider is registered.
                val context = ProviderRegistry.contextProvider!!.getContext()
                val client = ApiClientFactory(context, AppConfig.baseUrl, true)
                DocumentsSessionManager.primarySession = DocumentsViewModel(context, client)
            }
            val service = DocumentsSessionManager.primarySession!!
            // Fetches only when nothing is cached yet or the service asks for a reload. Otherwise
            // it reuses the LiveData from an earlier call, which may have come from another view
            // model.
            if (service.documentsLiveData == null || service.isShouldReload) {
                service.documentsLiveData = service.performGetOperation(
                    service::documents,
                    service::documentsMap
                ) { service.fetchDocuments() }
            }
            documents = service.documentsLiveData as MutableLiveData<ApiResult<Documents>>
        }
    }

    /**
     * Downloads the PDF at [url] through [LoadPdfAction], which replaces [corePdf] with the
     * download's result.
     */
    fun loadPdf(url: String) {
        viewModelScope.launch { LoadPdfAction(this@DocumentsProofViewModel, url)() }
    }

}
