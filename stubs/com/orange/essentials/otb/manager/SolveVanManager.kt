// Stand-in for the trust-badge consent SDK's manager (not served): it keeps the badges, the
// listeners and event tagger the app registers, and the cookie-consent (Didomi) choices, which it
// hands to web views. It has no cookie-consent notice screen: showDidomiPreferences says so.
package com.orange.essentials.otb.manager

import android.app.Activity
import android.webkit.WebView
import com.orange.essentials.otb.event.EventTagger
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.GroupType

object SolveVanManager {
    val customization = Customization()
    val solveVanElements: List<TrustBadgeElement> = GroupType.values().map { TrustBadgeElement(it) }
    var applicationPackageName: String? = null
    private val badgeListeners = mutableListOf<BadgeListener>()
    private var tagger: EventTagger? = null
    val eventTagger: EventTagger? get() = tagger

    /** The cookie-consent string of the user, as a web page reported it (null when none). */
    var didomiConsent: String? = null
        private set

    fun setEventTagger(eventTagger: EventTagger) {
        tagger = eventTagger
    }

    fun addBadgeListener(listener: BadgeListener) {
        if (listener !in badgeListeners) badgeListeners.add(listener)
    }

    fun clearBadgeListeners() = badgeListeners.clear()

    /** Switches a badge and tells every listener. */
    fun badgeChanged(element: TrustBadgeElement, value: Boolean, activity: Activity) {
        element.enabled = value
        applicationPackageName = activity.packageName
        badgeListeners.toList().forEach { it.onBadgeChanged(element, value, activity) }
    }

    fun resetDidomi() {
        didomiConsent = null
    }

    /** Shows the cookie-consent preferences; false when they cannot be shown (no notice screen here). */
    fun showDidomiPreferences(activity: Activity, preferencesOnly: Boolean): Boolean = false

    /** Passes the user's cookie-consent string to the page and reads back the page's own. */
    fun setDidomiWebviewConsent(webView: WebView) {
        val consent = didomiConsent?.replace("'", "\\'") ?: ""
        webView.evaluateJavascript("(function(){ if ('$consent') { window.didomiConsent = '$consent'; } return window.didomiConsent || null; })()", SolveVanValueCallback())
    }

    @JvmStatic
    fun handleValue(value: String?) {
        if (value != null && value != "null") didomiConsent = value.trim('"')
    }
}
