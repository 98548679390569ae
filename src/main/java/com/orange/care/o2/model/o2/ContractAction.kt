/*
 * Describes one contract action with an id, label, description and two links; every constructor
 * field defaults to null, and the class supports both kotlinx and Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import com.orange.care.core.model.link.TargetSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ContractAction(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    @Serializable(with = TargetSerializer::class)
    var target: Link? = null,
    var link: Link? = null
) : java.io.Serializable {
    // Serialized, but kept out of equals, hashCode, toString and copy
    var needSeparator: Boolean = false
}
