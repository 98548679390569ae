// Stand-in for the trust-badge consent SDK (not served): told which entry of the "about" pages the user opens.
package com.orange.essentials.otb.manager

import com.orange.essentials.otb.model.type.LegalNoticeType

interface AboutListener {
    fun onWebviewOpen(title: String, htmlPath: String, tag: String?)
    fun onCustomTextOpen(title: String, items: List<String>, tag: String?)
    fun onLegalNoticeOpen(title: String, items: Map<LegalNoticeType, String>, tag: String?)
    fun onLinkOpen(title: String, url: String, tag: String?)
    fun onCustomEvent(title: String, tag: String?)
}
