/*
 * Encodes a payload as TvService JSON and saves it under the given key in the core cache
 * repository; invoke swallows any failure, so callers never see a caching error.
 */
package com.orange.care.equipment.manager

import com.orange.care.cache.model.AttributeCache
import com.orange.care.equipment.model.dashboardtv.TvService
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationStrategy
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import pm.CoreModule

/**
 * construction de la réponse pour mise en cache
 */
class CacheTvServiceLambda(
    private val base: AbstractCacheManager<*>,
    private val key: String,
    private val payload: Any?
    ) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // The cast lets the untyped payload through; a payload the TvService serializer can't
            // encode ends in the catch below.
            val s = ApiUtils.json.encodeToString(TvService.serializer() as SerializationStrategy<Any?>, payload)
            val attributeCache = AttributeCache(key, s)
            CoreModule.cacheRepository().save(attributeCache)
        }
        catch (e: Exception){
            // l'échec de la mise en cache est ignoré
        }
    }

}
