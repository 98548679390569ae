/*
 * Models a notification that can be serialized with both kotlinx.serialization and Java
 * serialization, and exposes its cid, code, secondary code and tracker through the CappingItem
 * overrides. Mutable flags hold its display, click and hide state. It also builds a banner image
 * URL from a size resource and tells whether its filter marks it as important.
 */
package com.orange.care.notification.model

import android.content.Context
import android.content.res.Resources
import app.util5.BreakpointUtil
import com.orange.care.core.model.link.Link
import java.io.Serializable
import java.util.Locale
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class Notif(
        val content: String?,
        val contentForAccessibility: String? = null,
        val link: Link?,
        val imgUrl: String? = null,
        val firstDisplayDate: String?,
        var alreadyDisplayed: Boolean?,
        var alreadyClicked: Boolean?,
        val offerName: String? = null,
        val publicLineNumber: String? = null,
        val cid: String? = null,
        var toHide: Boolean?,
        val filter: String? = null,
        val functionalIcon: NotifFunctionalIcon? = null
) : Serializable, CappingItem {

  companion object {
    val IMPORTANT = "important"
  }

  override val cappingCid: String?
    get() = cid

  /**
   * Filled from the serialized "code" key; reading it or cappingCode before it is set throws
   * UninitializedPropertyAccessException.
   */
  @SerialName("code")
  lateinit var notificationCode: String
  override val cappingCode: String
    get() = notificationCode

  var secondaryCode: String? = null
    private set
  override val cappingSecondaryCode: String?
    get() = secondaryCode

  lateinit var advTracker: String
  override val cappingAdvTracker: String
    get() = advTracker

  var lastItemForDisplay = false

  // Replaces the "$(FORMAT_NAME)" placeholder of the image URL with the breakpoint for the banner size.
  fun getImgResParsed(context: Context): String? {
    var size: Int
    size = try {
      context.resources.getInteger(com.orange.mysosh.R.integer.push_banner_size)
    } catch (e: Resources.NotFoundException) {
      // Fallback size used when the push_banner_size resource is missing.
      95
    }
    return imgUrl?.replace("\$(FORMAT_NAME)", BreakpointUtil.getBreakpoint(size).toString())
  }

  fun isImportant(): Boolean {
    // Root-locale lowercasing makes the match case-insensitive, so "Important" counts; a null
    // filter yields false.
    val s = filter?.lowercase(Locale.ROOT)
    return s == IMPORTANT
  }

}
