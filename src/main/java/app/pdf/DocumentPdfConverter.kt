/*
 * Turns a document API response into a CorePDF. Retrofit asks the nested factory for a converter,
 * and the factory only hands one out for CorePDF targets. convert parses the JSON, decodes the
 * Base64 attachment into a file under the app's documents directory and returns that path, or
 * returns a CorePDF marked with an error.
 */
package app.pdf

import android.content.Context
import android.util.Base64
import com.orange.care.billpdf.model.CorePDF
import com.orange.care.core.model.erable.AbstractError
import com.orange.care.core.model.erable.Error
import com.orange.care.documents.model.DocumentResponse
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import app.net2.ApiUtils
import app.converter.BaseConverter

class DocumentPdfConverter(val context: Context) : BaseConverter(), Converter<ResponseBody, Any?> {

    class PdfConverterFactory(val context: Context) : retrofit2.Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            return when (type) {
                // Only an exact type match gets a converter; any other type returns null, so
                // Retrofit moves on to its next converter factory.
                CorePDF::class.java -> { DocumentPdfConverter(context) }
                else -> null
            }
        }
    }

    override fun convert(value: ResponseBody): Any? {
        var result: AbstractError = CorePDF()
        try {
            val json = ApiUtils.json.decodeFromString(DocumentResponse.serializer(), value.string())
            // A non-pdf attachment yields an empty CorePDF with no error and no path.
            if (json.attachmentFormat != "pdf") {
                return result
            }
            val fileName = json.attachmentName + ".pdf"

            try {
                val path = context.filesDir
                val letDirectory = File(path, "documents")
                file = File(letDirectory, fileName)
                // Canonical paths resolve '..' segments, so a name like '../x' lands outside
                // documents and is rejected. The IOException is not caught by the inner catch, so
                // the outer catch marks the result as an error.
                if (!file.canonicalPath.startsWith(letDirectory.canonicalPath + File.separator)) {
                    throw IOException("Invalid attachment name")
                }
                file.parentFile.mkdirs()
                String.format("name %s", file.absolutePath)
            } catch (e: UnsupportedEncodingException) {
            }

            val pdf = CorePDF()
            val pdfEncoded = Base64.decode(json.attachment, Base64.DEFAULT)
            saveToFile(ByteArrayInputStream(pdfEncoded))
            pdf.decryptedPdfPath = file.absolutePath
            result = pdf
        } catch (e: Exception) {
            // Parse, decode and write failures all end here while result is still the initial
            // CorePDF, so callers get an error and no path.
            result.error = Error()
        }

        return result
    }
}
