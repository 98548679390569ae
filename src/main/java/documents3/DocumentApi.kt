/*
 * Retrofit endpoints for listing documents and for fetching one PDF by a caller-supplied URL.
 */
package documents3

import com.orange.care.billpdf.model.CorePDF
import com.orange.care.documents.model.Documents
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface DocumentApi {
    @GET("mesdocuments/v1.0/documents")
    @Headers("Accept: application/json")
    suspend fun getDocuments(
    ): Response<Documents>

    @GET
    suspend fun getDocumentPdf(@Url path: String?,
    ): Response<CorePDF>
}
