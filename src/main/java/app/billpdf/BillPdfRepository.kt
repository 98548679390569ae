/*
 * Fetches bill PDFs for a contract, first from an encrypted on-disk cache keyed by contract id and
 * bill date, then from the PDF API, storing each successful network result back into that cache.
 * Current bills go through fetchPdf and the base class's getFromCache. Older bills go through
 * fetchOldBillPdf, which reads the cache directory directly and writes a decrypted copy under
 * files/factures. Both methods set pdfFileName before any lookup, so it always names the most
 * recent request, even a failed one.
 */
package app.billpdf

import android.content.Context
import app.invoice.PdfResponseConverter
import app.navigation.links.AppConfig
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.util5.DeviceIds
import account.api.RetrofitFactory
import billpdf.PdfApi
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.PDFInfo
import com.orange.care.billpdf.model.CorePDF
import app.appointment.model.ApiResult2 as Resource
import okhttp3.Interceptor
import okhttp3.MediaType
import pdfcache.EncryptedPdfCache
import retrofit2.Retrofit
import session.AppSession
import session.getContractsViewModel
import regex.RegexUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class BillPdfRepository(context: Context, retrofitProvider: RetrofitProvider) :
    AbstractCacheManager<Any>(context, retrofitProvider) {

    /**
     * Shared across calls and overwritten by each fetch, so readers see the name for whichever
     * request ran last.
     */
    @JvmField
    var pdfFileName: String? = null

    suspend fun fetchPdf(info: PDFInfo, contractId: String): Resource<CorePDF> {
        // Dereferencing the date with !! throws before any cache or network work if the date is
        // missing.
        pdfFileName = getPdfNameWithDate(contractId, info.date!!)
        val cacheKey = "$contractId${'_'}${info.date}"
        // A non-null cache hit returns at once and skips the network call.
        val attr = getFromCache(cacheKey)
        if (attr != null) {
            return Resource.Success(attr) as Resource<CorePDF>
        }
        // Every PDFInfo field sent here is required, and a null one throws at its !!.
        val networkResponse = getGenericNetworkResponse<CorePDF> {
            (api as PdfApi).getBillPdf(
                DeviceIds.getUserAgent(),
                AppConfig.appName!!,
                AppConfig.appVersion!!,
                "google_android",
                info.date!!,
                info.credentialKey!!,
                info.imageDirectory!!,
                info.collection!!
            )
        }
        // Only successes are cached, so a failed response leaves nothing behind and the next call
        // asks the network again.
        if (networkResponse is Resource.Success) {
            EncryptedPdfCache.instance?.cachePdf(networkResponse.data, cacheKey)
        }
        return networkResponse
    }

    suspend fun fetchOldBillPdf(bill: OldBill, contractId: String): Resource<CorePDF> {
        pdfFileName = getPdfNameWithDate(contractId, bill.date!!)
        val cacheKey = "$contractId${'_'}${bill.date}"
        var attr: CorePDF? = null
        // With no cache instance, attr stays null and the method goes straight to the network.
        val cacheManager = EncryptedPdfCache.instance
        if (cacheManager != null) {
            val context = cacheManager.application
            // This must match the file name cachePdf wrote for the same key, or cached bills are
            // never found.
            var file = File(cacheManager.cacheDir, cacheManager.cacheFileName(cacheKey))
            try {
                if (file.exists()) {
                    val attr2 = CorePDF()
                    // The decrypted file name is rebuilt from the date, the last 10 characters of the cache key
                    val decryptedFileName = getPdfNameWithDate(
                        contractId,
                        cacheKey.substring(cacheKey.length - 10)
                    )
                    String.format("date filename = %s", decryptedFileName)
                    // The decrypted copy lives under the app's files directory in a factures
                    // folder.
                    val path = "${context.filesDir}/factures/$decryptedFileName"
                    cacheManager.writeFactureFile(context, decryptedFileName, file)
                    attr2.encryptedPdfPath = file.absolutePath
                    attr2.decryptedPdfPath = path
                    attr = attr2
                } else {
                    attr = null
                }
            } catch (e: FileNotFoundException) {
                val absolutePath = file.absolutePath
            } catch (e2: IOException) {
                val absolutePath2 = file.absolutePath
            }
        }
        if (attr != null) {
            return Resource.Success(attr)
        }
        // The historic request identifies the bill by its entity and partition fields plus the
        // fixed values "oidval" and "current".
        val networkResponse = getGenericNetworkResponse<CorePDF> {
            (api as PdfApi).getHistoricPdf(
                DeviceIds.getUserAgent(),
                AppConfig.appName!!,
                AppConfig.appVersion!!,
                "google_android",
                contractId,
                bill.entityName!!,
                bill.partitionKeyName!!,
                bill.partitionKeyValue!!,
                bill.tecId!!,
                "oidval",
                "current"
            )
        }
        if (networkResponse is Resource.Success) {
            EncryptedPdfCache.instance?.cachePdf(networkResponse.data, cacheKey)
        }
        return networkResponse
    }

    /**
     * The PDF converter factory is added before the service is built so that responses are decoded
     * into CorePDF, and the returned service is what both fetch methods cast back to PdfApi.
     */
    override fun createApi(builder: Retrofit.Builder): Any {
        val converterBuilder = builder.addConverterFactory(
            PdfResponseConverter.PdfConverterFactory(context)
        )
        return RetrofitFactory.createService(
            MediaType.Companion,
            "application/json; charset=UTF8",
            ApiUtils.json,
            converterBuilder,
            PdfApi::class.java
        ) as PdfApi
    }

    /**
     * Returning null adds no extra interceptor to this repository's client.
     */
    override fun inject(): Interceptor? {
        return null
    }

    companion object InvoiceFileNames {
        /**
         * Builds names of the form facture_<contractId>_<date>.pdf, with the date first passed
         * through RegexUtils.replace.
         */
        fun getPdfNameWithDate(contractId: String, date: String): String {
            return String.format("facture_%s_%s.pdf", contractId, RegexUtils.replace("-", date, "_"))
        }
    }
}
