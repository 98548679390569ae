/*
 * Serializable navigation route carrying a department id and a nullable title, under a fixed
 * serial name.
 */
package shop.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.shop.ui.ScreenDepartment")
data class ScreenDepartment(val id: String, val title: String?)
