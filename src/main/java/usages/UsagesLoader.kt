/*
 * Loads the Usages list. It prefers a JSON string saved in GlobalSettings under "usages.json" and
 * otherwise falls back to the bundled raw resource. The raw file is read in 128-character chunks
 * and decoded with the shared JSON setup. A failed decode of the raw file gives null. One loader
 * instance is shared through getInstance.
 */
package usages

import android.content.Context
import app.net2.ApiUtils
import com.orange.labs.mrusagequality.model.Usage
import com.orange.labs.mrusagequality.model.Usages
import com.orange.mysosh.R
import kotlinx.serialization.builtins.nullable
import settings.GlobalSettings
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader

class UsagesLoader private constructor(private val context: Context?) {

    var usageList: ArrayList<Usage>? = null

    fun loadUsages(): Usages? {
        // Unlike the raw resource path below, a decode failure of the saved string is not caught
        // here and reaches the caller.
        if(GlobalSettings.getInstance(context).prefs.contains("usages.json")) {
            return ApiUtils.getJson().decodeFromString(
                Usages.serializer().nullable,
                GlobalSettings.getInstance(context).prefs.getString("usages.json", null) ?: ""
            )
        }
        // A null context throws here, before the try block.
        val reader: Reader = InputStreamReader(context!!.resources.openRawResource(R.raw.usages))
        try {
            val json = ApiUtils.getJson()
            val builder = StringBuilder()
            // For example, a 300-character file is read as 128, 128 and 44 characters, then -1
            // ends the loop.
            val buffer = CharArray(128)
            var reading = true
            // A read error keeps what has been read so far
            while (reading) {
                try {
                    val read = reader.read(buffer)
                    if (read != -1) {
                        builder.append(buffer, 0, read)
                    } else {
                        reading = false
                    }
                } catch (e: IOException) {
                    break
                }
            }
            // With the nullable serializer, a JSON null decodes to null instead of failing.
            return json.decodeFromString(Usages.serializer().nullable, builder.toString())
        } catch (e: RuntimeException) {
        } finally {
            // The reader is closed even after the return above.
            try {
                reader.close()
            } catch (e: IOException) {
            }
        }
        // Reached when decoding throws a RuntimeException.
        return null
    }

    companion object {
        var instance: UsagesLoader? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): UsagesLoader {
            // The context from the first call is the one all later loads use.
            if (instance == null) {
                instance =
                    UsagesLoader(
                        context
                    )
            }
            return instance!!
        }
    }
}
