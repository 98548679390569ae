/*
 * With kind 0, only casts the receiver to SemanticsPropertyReceiver. Any other kind treats the
 * receiver as a class descriptor builder and declares four elements. Three of them are strings,
 * and the fourth, args, uses c_2.a's descriptor.
 */
package account.changecivility

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import y7.c_2

class ServiceSerialDescriptor(private val kind: Int) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                receiver as SemanticsPropertyReceiver
            }
            else -> {
                receiver as ClassSerialDescriptorBuilder
                receiver.apply {
                    // Declaration order sets element indices: service 0, function 1, callback 2,
                    // args 3; reordering changes those indices.
                    element("service", String.serializer().descriptor)
                    element("function", String.serializer().descriptor)
                    element("callback", String.serializer().descriptor)
                    element("args", c_2.a)
                }
            }

        }
    }
}
