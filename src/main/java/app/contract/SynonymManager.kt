/*
 * Builds SynonymApi clients for AbstractCacheManager, and its companion supplies a fixed list of
 * synonym entries.
 */
package app.contract

import account.api.RetrofitFactory
import android.content.Context
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import com.orange.care.o2.model.o2.nortario.O2Synonym
import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import o2.api.SynonymApi
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit

class SynonymManager(context: Context, service: RetrofitProvider) : AbstractCacheManager<SynonymApi>(context, service) {

    companion object {
        /**
         * Each call builds a new result. It holds a header entry with null codes labelled "Top
         * destinations", then five countries in a fixed order, each given as a three-letter code,
         * a two-letter code and a name.
         */
        fun synonymResult() = run {
            val esp = O2Synonym("ESP", "ES", "Espagne")
            val usa = O2Synonym("USA", "US", "Etats-Unis")
            val ita = O2Synonym("ITA", "IT", "Italie")
            val mar = O2Synonym("MAR", "MA", "Maroc")
            val tha = O2Synonym("THA", "TH", "Thaïlande")

            O2SynonymResult(arrayListOf(O2Synonym(null, null, "Top destinations"), esp, usa, ita, mar, tha))
        }
    }

    override fun createApi(builder: Retrofit.Builder): SynonymApi = RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, SynonymApi::class.java)

    /**
     * Returning null adds no extra interceptor.
     */
    override fun inject(): Interceptor? {
        return null
    }
}
