/*
 * Requests a document PDF through the provider's api. A null api throws.
 */
package documents2

import documents3.DocumentApi

class FetchDocumentsContinuation(

	private val provider : DocumentsApiProvider,
	private val documentId : String

	) {
	suspend fun invoke() = (provider.api as DocumentApi?)!!.getDocumentPdf(documentId)
}
