/*
 * Suspend function reference that saves documents for its DocumentsViewModel receiver, both to the
 * cache and in memory.
 */
package documents2

import com.orange.care.documents.model.Documents
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SaveDocumentsReference(

	arity : Int,
	receiver: Any?,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int

	) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags),
	suspend (Documents) -> Unit {

	override suspend fun invoke(documents: Documents) {
		val receiverDocsVM = this.receiver as DocumentsViewModel
		// The save runs in a new IO scope without being awaited, so invoke returns, and memory is
		// updated, before the cache write finishes.
		CoroutineScope(Dispatchers.IO).launch { SaveDocumentsContinuation(documents).invoke() }
		receiverDocsVM.documents = documents
	}
}
