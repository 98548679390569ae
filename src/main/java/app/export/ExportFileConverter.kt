/*
 * Saves an export download to a file named by the current export in AppSession, inside an "export"
 * folder under the app's files directory. It returns the file's absolute path. The nested factory
 * applies the converter only when the declared result type is String.
 */
package app.export

import android.content.Context
import app.converter.BaseConverter
import session.AppSession
import java.io.File
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ExportFileConverter(val context: Context) : BaseConverter(), Converter<ResponseBody, Any?> {

    class ExportConverterFactory(val context: Context) : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            // Returning null lets Retrofit try the next registered converter factory.
            if (type == String::class.java) return ExportFileConverter(context)
            return null
        }
    }

    override fun convert(value: ResponseBody): Any? {
        if (value.contentType() != null) {
            if (value.contentType().toString() == AppSession.currentExport().contentType) {
                var n: String = AppSession.currentExport().fileName
                try {
                    // Encoding keeps the name a single path segment, for example "a/b.pdf" becomes
                    // "a%2Fb.pdf".
                    n = URLEncoder.encode(n, "UTF-8")
                    file = File(File(context.getFilesDir(), "export"), n)
                    file.getParentFile().mkdirs()
                    "name %s".format(file.absolutePath)
                } catch (e2: UnsupportedEncodingException) {
                }
                saveToFile(value.byteStream())
                return file.getAbsolutePath()
            }
        }
        // Reached when the body has no content type or one different from the current export's.
        return null
    }
}
