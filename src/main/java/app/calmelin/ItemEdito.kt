/*
 * Wraps a nullable O2Advantage; the fixed SerialName keeps this name in encoded data whatever this
 * package is.
 */
package app.calmelin

import com.orange.care.o2.model.o2.O2Advantage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.o2.ui.o2.calmelin.recycler.data.ItemEdito")
data class ItemEdito(val advantage: O2Advantage?) : java.io.Serializable
