/*
 * Same shape as its discount and edito siblings, each naming itself distinctly for
 * kotlinx.serialization and Java serialization.
 */
package app.calmelin

import com.orange.care.o2.model.o2.O2Advantage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.o2.ui.o2.calmelin.recycler.data.ItemPartner")
data class ItemPartner(val advantage: O2Advantage?) : java.io.Serializable
