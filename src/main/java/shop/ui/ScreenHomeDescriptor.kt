/*
 * Serializable route object without arguments, used as the shop graph's start destination.
 */
package shop.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.shop.ui.ScreenHome")
data object ScreenHome
