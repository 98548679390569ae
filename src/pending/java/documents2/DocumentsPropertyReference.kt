/*
 * Mutable property reference that reads and writes the documents field of its DocumentsViewModel
 * receiver. A receiver of any other type makes the cast throw.
 */
package documents2

import com.orange.care.documents.model.Documents
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DocumentsPropertyReference(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : MutablePropertyReference0Impl(receiver, owner, name, signature, flags) {

	public override fun get() : Any? {
		return (this.receiver as DocumentsViewModel).documents
	}

	public override fun set(value: Any?) {
		(this.receiver as DocumentsViewModel).documents = value as Documents?
	}
}
