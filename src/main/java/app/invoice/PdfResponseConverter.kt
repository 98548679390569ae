/*
 * Retrofit converter that turns a response body into a CorePDF. A body whose content type is
 * missing or not a pdf subtype is read as JSON and parsed into an Error by ErrorParser, and an
 * unparsable body yields an empty Error. A pdf body is streamed to a file in files/factures, named
 * after the repository's pdfFileName, and that file's path is set as decryptedPdfPath. The nested
 * factory returns this converter only when the target type is CorePDF.
 */
package app.invoice

import android.content.Context
import app.billing.ErrorParser
import app.converter.BaseConverter
import session.AppSession
import session.billPdfRepository
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.model.erable.Error
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit

class PdfResponseConverter(private val context: Context) : BaseConverter(), Converter<ResponseBody, CorePDF> {

    override fun convert(value: ResponseBody): CorePDF {
        val mediaType = value.contentType()
        // Example: application/pdf has subtype pdf and is saved. application/json, or a response
        // without Content-Type, goes to the error branch.
        if (mediaType == null || !"pdf".equals(mediaType.subtype, ignoreCase = true)) {
            // Error case
            val corePDF = CorePDF()
            var error: Error?

            try {
                val jsonObject = JSONObject(value.string())
                error = ErrorParser.parseError(jsonObject)
                corePDF.error = error
            } catch (e: JSONException) {
                error = Error()
                corePDF.error = error
            }

            return corePDF
        }

        // PDF normal case
        try {
            // URL-encoding turns characters such as / into %2F, so the name stays a single path
            // segment inside factures.
            val utf8name = URLEncoder.encode(AppSession.billPdfRepository().pdfFileName, "UTF-8")
            file = File(File(context.filesDir, "factures"), utf8name)
            // Creates factures the first time and does nothing once it exists.
            file.parentFile.mkdirs()
            String.format("name %s", file.absolutePath)
        } catch (e: UnsupportedEncodingException) {
        }

        val corePDF = CorePDF()
        saveToFile(value.byteStream())
        corePDF.decryptedPdfPath = file.absolutePath

        return corePDF
    }

    class PdfConverterFactory(private val context: Context) : Converter.Factory() {


        /**
         * Returning null lets Retrofit try the next registered factory for any other type.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            if (type == CorePDF::class.java) {
                return PdfResponseConverter(context = context)
            }
            return null
        }
    }
}
