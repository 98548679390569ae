/*
 * Holds one recommendation item whose constructor fields are all nullable and default to null,
 * serializable both through kotlinx.serialization and java.io.Serializable. Its one method fills a
 * placeholder in the image URL with a breakpoint from BreakpointUtil, derived from a banner-size
 * resource.
 */
package com.orange.care.reco.model

import android.content.Context
import android.content.res.Resources
import app.util5.BreakpointUtil
import com.orange.care.core.model.link.Link
import com.orange.mysosh.R
import java.io.Serializable

@kotlinx.serialization.Serializable
data class RecoStructure(val cid: String? = null,
                                  val id: String? = null,
                                  val code: String? = null,
                                  val secondaryCode: String? = null,
                                  val label: String? = null,
                                  val content: String? = null,
                                  val urlLabel: String? = null,
                                  val buttonLabel: String? = null,
                                  val bgColor: String? = null,
                                  val link: Link? = null,
                                  val imgUrl: String? = null,
                                  val imageId: String? = null,
                                  val clickable: Boolean? = null) : Serializable {
    
    companion object {
        
        //Constants
        const val DEFAULT = "DEFAULT"
    }
    
    /**
     * Declared in the class body, so it is left out of the data class equals, hashCode, toString
     * and copy; only this class can assign it.
     */
    var advTracker: String? = null
        private set
    var sectionType: String? = null
    
    // Replaces the format placeholder of imgUrl with the breakpoint matching the banner size
    fun getImgResParsed(context: Context): String? {
        // Fallback used when the resource lookup below throws NotFoundException.
        var bannerSize = 95
        
        try {
            bannerSize = context.resources.getInteger(R.integer.push_banner_size)
        } catch (ignored: Resources.NotFoundException) {
        }
        
        // Returns null when imgUrl is null; every literal $(FORMAT_NAME) is replaced, and a URL
        // without it comes back unchanged.
        return imgUrl?.replace("\$(FORMAT_NAME)", BreakpointUtil.getBreakpoint(bannerSize).toString())
    }
}
