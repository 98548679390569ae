/*
 * Saves a downloaded usages catalog as a JSON string in preferences. It does not update the
 * manager's in-memory usages. Failures are ignored. A 304 network response means OkHttp
 * revalidated its cached copy, so nothing is written.
 */
package usage.quality

import app.net2.ApiUtils
import com.orange.labs.mrusagequality.model.Usages
import kotlinx.serialization.builtins.nullable
import preferences.Preferences
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UsagesCallback constructor(val owner: GarsaVioManager) :
    Callback<Usages> {

    override fun onFailure(pCall: Call<Usages>, pThrowable: Throwable) {
    }

    override fun onResponse(pCall: Call<Usages>, pResponse: Response<Usages>) {
        // OkHttp's networkResponse is null when the response was served entirely from its cache.
        val networkResponse =
            if (pResponse.raw() != null && pResponse.raw().networkResponse != null) {
                pResponse.raw().networkResponse
            } else {
                null
            }
        val usages: Usages?
        if (networkResponse != null && networkResponse.code == 304) {
            // Not modified: the stored usages stay in use
        } else if (pResponse.code() == 200) {
            usages = pResponse.body()
            // Saved only when the body came over the network, so pure cache hits are not written
            // again. A null body is stored as JSON null through the nullable serializer.
            if (networkResponse != null) {
                val serializedUsages: String =
                    ApiUtils.json.encodeToString(Usages.serializer().nullable, usages)
                val editor = Preferences.getInstance(owner.context).prefs.edit()
                editor.putString(PREF_FILENAME, serializedUsages)
                editor.apply()
            }
        }
    }

    companion object {
        /**
         * Used as the preferences key, not as a file name.
         */
        private const val PREF_FILENAME = "usages.json"
    }
}
