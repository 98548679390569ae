/*
 * Holds an optional section title and can be written by kotlinx.serialization under an explicit
 * type name, or by Java serialization.
 */
package confidentiality

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.account.ui.confidentiality.data.PermAndroidNetwork")
data class PermAndroidNetwork(
    @SerialName("sectionTitle")
    val sectionTitle: String? = null
) : java.io.Serializable
