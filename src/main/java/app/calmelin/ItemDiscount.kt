/*
 * Holds a nullable O2Advantage as a discount item, serializable by kotlinx.serialization and Java
 * serialization.
 */
package app.calmelin

import com.orange.care.o2.model.o2.O2Advantage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.o2.ui.o2.calmelin.recycler.data.ItemDiscount")
data class ItemDiscount(val advantage: O2Advantage?) : java.io.Serializable
