// Stand-in for the trust-badge consent SDK (not served): the entries of its "about" pages, each with
// what opening it shows (a web page, texts, the legal notice, a link, or the app's own event).
package com.orange.essentials.otb.model.about

import com.orange.essentials.otb.model.type.LegalNoticeType

abstract class AboutElement(val title: String, val description: String?, val tag: String?)

class AboutWebviewElement(title: String, val htmlPath: String, description: String? = null, tag: String? = null) :
    AboutElement(title, description, tag)

class AboutCustomTextElement(title: String, val items: List<String>, description: String? = null, tag: String? = null) :
    AboutElement(title, description, tag)

class AboutLegalNoticeElement(title: String, val items: Map<LegalNoticeType, String>, description: String? = null,
                              tag: String? = null) : AboutElement(title, description, tag)

class AboutLinkElement(title: String, val url: String, description: String? = null, tag: String? = null) :
    AboutElement(title, description, tag)

class AboutCustomElement(title: String, description: String? = null, tag: String? = null) : AboutElement(title, description, tag)
