/*
 * Keeps a per-contract PukApi client built through ApiClientFactory. The create-api hook builds a
 * JSON Retrofit service, and the inject hook adds no extra interceptor. FetchPukLambda reads api
 * and contractId from this manager and fills cache.
 */
package com.orange.care.equipment.manager

import android.content.Context
import app.billing.ApiClientFactory
import com.orange.care.equipment.model.Action
import account.api.RetrofitFactory
import app.navigation.links.AppConfig
import api.PukApi
import kotlinx.serialization.Serializable
import okhttp3.Interceptor
import okhttp3.MediaType
import retrofit2.Retrofit
import app.net2.ApiUtils
import app.net2.ContractCache

class PukManager(
    context: Context,
    contractId: String
) : ContractCache<PukApi>(
    context,
    contractId,
    ApiClientFactory(context, AppConfig.apiConfig, true)
) {

    @Serializable
    class Puk {
        var codePuk: String? = null
        var actions: List<Action>? = null
    }

    override fun createApi(builder: Retrofit.Builder) =
        RetrofitFactory.createService(MediaType.Companion, "application/json; charset=UTF8", ApiUtils.json, builder, PukApi::class.java)

    /**
     * Keys are contractId, an underscore, then the PUK code. Entries are added only after a
     * successful fetch and are never removed here.
     */
    val cache = HashMap<String, Puk>()

    override fun inject(): Interceptor? = null
}
