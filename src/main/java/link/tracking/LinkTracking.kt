/*
 * Rewrites a Link's URLs in place: inApp, the browser url and the webview url each get a plain
 * text replacement and, when tracking applies, extra query parameters. replaceAndAddParams does
 * the work and recurses into native links among the references, while the other methods are entry
 * points. addTrackingParams first attaches parameters using empty strings as the replacement pair,
 * then fills the {cid} and {usageCode} placeholders.
 */
package link.tracking

import app.config4.UrlResolver
import com.orange.care.core.model.link.Link

object LinkTracking {

    fun replaceAndAddParams(oldStr: String, newStr: String, link: Link, addParams: Boolean, campaign: String?, content: String?, term: String?, source: String?, params: Map<String, String>?) {

        // Arguments map to keys as coded: campaign to utm_source, content to utm_support, term to
        // utm_campaign and source to utm_medium.
        val tmpParams = HashMap<String, Any>()
        campaign?.let { tmpParams["utm_source"] = it }
        content?.let { tmpParams["utm_support"] = it }
        term?.let { tmpParams["utm_campaign"] = it }
        // For example, source "app" becomes "app_msh" under the Sosh theme and "app_oem"
        // otherwise.
        source?.let { tmpParams["utm_medium"] = if(UrlResolver.useSoshTheme) "${it}_msh" else "${it}_oem" }

        var doAttachParams = addParams
        // Extra params never override the four utm keys, contractId or usageCode; any other key is
        // added and forces attachment even when addParams is false.
        params?.let {
            for (pair in it) {
                if (pair.key != "utm_source" &&
                    pair.key != "utm_support" &&
                    pair.key != "utm_campaign" &&
                    pair.key != "utm_medium" &&
                    pair.key != "contractId" &&
                    pair.key != "usageCode"
                ) {
                    tmpParams[pair.key] = pair.value
                    doAttachParams = true
                }
            }
        }
        tmpParams.toString()
        link.inApp?.let { newInApp ->
            link.inApp = newInApp.replace(oldStr, newStr)
            if (doAttachParams) link.inApp = link.addStringQueryParams(link.inApp, tmpParams)
        }
        link.browser?.url?.let {
            link.browser?.url = link.browser?.url?.replace(oldStr, newStr)
            if (doAttachParams) link.browser?.url = link.addStringQueryParams(link.browser?.url, tmpParams)
        }
        link.webview?.url?.let {
            link.webview?.url = link.webview?.url?.replace(oldStr, newStr)
            if (doAttachParams) link.webview?.url = link.addStringQueryParams(link.webview?.url, tmpParams)
        }
        // Nested links get the original arguments, so each decides attachment from addParams and
        // params again, not from this link's doAttachParams.
        link.references?.forEach() {
            it.linkNative?.let {
                replaceAndAddParams(oldStr, newStr, it, addParams, campaign, content, term, source, params)
            }
        }
        link.toString()
    }

    fun replaceInLink(oldStr: String, newStr: String, link: Link) {
        replaceAndAddParams(oldStr,newStr,link,false, null, null, null, null, null)
    }


    fun addTrackingParams(link: Link, contractId: String?, usageCode: String?, campaign: String?, content: String?, term: String?, source: String?, params: Map<String, String>?) {
        // Parameters attach when campaign is non-null or params holds a key outside the reserved
        // set.
        replaceAndAddParams("","", link, campaign != null, campaign, content, term, source, params)
        if (contractId!=null) replaceInLink("{cid}", contractId, link)
        if (usageCode!=null) replaceInLink("{usageCode}", usageCode, link)
    }

    fun addTrackingParamsWithDefaults(link: Link, contractId: String?, usageCode: String? = null, campaign: String? = null, content: String? = null, term: String? = null, source: String? = null) {
        addTrackingParams(link,contractId,usageCode, campaign, content, term, source, null)
    }
}
