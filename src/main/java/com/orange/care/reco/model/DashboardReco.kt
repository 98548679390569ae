/*
 * Holds one dashboard recommendation as a serializable record and exposes it to capping through
 * CappingItem, turning a null code or tracker into an empty string; it also fills the image URL's
 * size placeholder from a breakpoint.
 */
package com.orange.care.reco.model

import android.content.Context
import android.content.res.Resources
import app.util5.BreakpointUtil
import com.orange.care.core.model.link.Link
import com.orange.care.notification.model.CappingItem
import com.orange.mysosh.R
import java.io.Serializable

@kotlinx.serialization.Serializable
data class DashboardReco(val notDisplayable: Boolean? = false,
                         val cid: String? = null,
                         val pid: String? = null,
                         val priority: Int,
                         val code: String? = null,
                         val secondaryCode: String? = null,
                         val label: String? = null,
                         val alt: String? = null,
                         val urlLabel: String? = null,
                         val content: String? = null,
                         val idFontColor: String? = null,
                         val link: Link? = null,
                         val imgUrl: String? = null) : Serializable, CappingItem {

    /**
     * Declared in the body rather than the constructor, so the generated equals, hashCode and copy
     * ignore it and it starts null.
     */
    var advTracker: String? = null

    override val cappingCode get() = code ?: ""

    override val cappingSecondaryCode: String? get() = secondaryCode

    override val cappingCid: String? get() = cid

    override val cappingAdvTracker: String get() = advTracker ?: ""

    fun getImgResParsed(context: Context): String? {
        // Falls back to 95 when the integer resource is missing.
        val bannerWidthDp = try { context.resources.getInteger(R.integer.push_banner_size) } catch (ex: Resources.NotFoundException) { 95 }
        // Replaces every literal "$(FORMAT_NAME)" with the breakpoint's text; a null imgUrl gives
        // null.
        return imgUrl?.replace("\$(FORMAT_NAME)", BreakpointUtil.getBreakpoint(bannerWidthDp).toString())
    }

    companion object {
        const val DEFAULT = "DEFAULT"
    }

}
