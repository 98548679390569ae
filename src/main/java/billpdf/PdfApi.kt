/*
 * Declares Retrofit suspend endpoints that fetch a bill PDF as a CorePDF. Each endpoint sends the
 * same four client headers plus its own query parameters. Callers receive the raw Response and
 * must check its status and body themselves.
 */
package billpdf

import com.orange.care.billpdf.model.CorePDF

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PdfApi {
    @GET("facture/v1.0/pdf")
    suspend fun getBillPdf(
        @Header("X_ERABLE_UA") userAgent: String,
        @Header("appName") appName: String,
        @Header("appVer") appVer: String,
        @Header("os") os: String,
        @Query("billDate") billDate: String,
        @Query("credentialKeyForPdf") credentialKeyForPdf: String,
        @Query("imageDirectory") imageDirectory: String,
        @Query("collection") collection: String
    ): Response<CorePDF>

    @GET("facture/historicPDF")
    suspend fun getHistoricPdf(
        @Header("X_ERABLE_UA") userAgent: String,
        @Header("appName") appName: String,
        @Header("appVer") appVer: String,
        @Header("os") os: String,
        @Query("cid") cid: String,
        @Query("entityName") entityName: String,
        @Query("partitionKeyName") partitionKeyName: String,
        @Query("partitionKeyValue") partitionKeyValue: String,
        @Query("tecId") tecId: String,
        @Query("user_type") userType: String?,
        @Query("user") user: String?
    ): Response<CorePDF>
}
