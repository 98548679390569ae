/*
 * Encodes the given Documents to JSON and saves it under ID_ID_DOCUMENTS, the key
 * DocumentsViewModel.fillRamFromCache decodes. Encoding and save failures are ignored.
 */
package documents2

import app.net2.ApiUtils
import session.AppSession
import session.cacheStore
import com.orange.care.cache.model.AttributeCache
import com.orange.care.documents.model.Documents

class SaveDocumentsContinuation(

	private val item : Documents

	) {

	/**
	 * Save documents
	 */
	suspend fun invoke() {
		try {
			val documentsString = ApiUtils.json.encodeToString(Documents.serializer(), item)
			AppSession.cacheStore().save(AttributeCache("ID_ID_DOCUMENTS", documentsString))
		} catch (e: Exception) {
		}
	}
}
