/*
 * Keeps the documents in memory, loads them from the attribute cache, and stores each network
 * result both in memory and in the cache under the same ID_ID_DOCUMENTS key.
 */
package documents2

import android.content.Context
import androidx.lifecycle.LiveData
import app.net2.AbstractCacheManager
import app.net2.ApiUtils
import app.net2.RetrofitProvider
import app.appointment.model.ApiResult2
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.orange.care.cache.model.AttributeCache
import com.orange.care.documents.model.Documents
import documents3.DocumentApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit

class DocumentsViewModel(context: Context, retrofitProvider: RetrofitProvider) : AbstractCacheManager<DocumentApi>(context, retrofitProvider) {

	var documentsLiveData: LiveData<ApiResult2<Documents>>? = null

	var documents : Documents? = null

	override suspend fun fillRamFromCache() {
		super.fillRamFromCache()
		try {
			// A cached entry of another type fails the cast, and that and JSON errors are caught,
			// leaving documents unchanged. A missing entry sets documents to null.
			val cache = getFromCache("ID_ID_DOCUMENTS") as AttributeCache?
			val documents : Documents? = cache?.value?.let { ApiUtils.json.decodeFromString(Documents.serializer(), it) }
			this.documents = documents
		} catch (e: Exception) {
			e.message
		}
	}

	/** Keeps the documents the network sent in memory and in the cache, under the key fillRamFromCache reads. */
	suspend fun documentsMap(documents: Documents) {
		// Clears the inherited reload flag and updates memory before the cache write. A failure of
		// that write is ignored and keeps both changes.
		isShouldReload = false
		this.documents = documents
		try {
			updateCache("ID_ID_DOCUMENTS", documents)
		} catch (e: Exception) {
		}
	}

	suspend fun fetchDocuments() = api.getDocuments()

	override fun inject(): Interceptor? {
		return null
	}

	override fun createApi(builder: Retrofit.Builder): DocumentApi {
		return builder
				.addConverterFactory(ApiUtils.json.asConverterFactory("application/json; charset=UTF8".toMediaType()))
				.build()
				.create(DocumentApi::class.java);
	}

}
