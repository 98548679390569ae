/*
 * Wraps an optional O2Advantage so it serializes both through kotlinx.serialization, under a fixed
 * name, and as java.io.Serializable.
 */
package app.calmelin

import com.orange.care.o2.model.o2.O2Advantage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.o2.ui.o2.calmelin.recycler.data.ItemService")
data class ItemService(val advantage : O2Advantage?)  : java.io.Serializable{
}
