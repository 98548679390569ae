/*
 * Translates trust badge SDK events into analytics calls. tag maps the four screen-entry events to
 * trackPage calls and the four navigation events to trackClick calls. tagElement tracks only the
 * collapse tap on an element, and every other event type is dropped. The private top-level
 * functions hold the fixed arguments for each call, all under the "menu" section.
 */
package solvevan

import analytics4.AnalyticsTracker
import com.orange.essentials.otb.event.EventTagger
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.model.TrustBadgeElement

class SolveVanEventTagger: EventTagger {

    override fun tag(eventType: EventType) {
        // For example, SOLVEVAN_GO_TO_USAGE calls solvevanVU, which sends trackClick(496,
        // "vos_usages", "en savoir plus", "badge_de_confiance", "menu") with the remaining
        // arguments null.
        when (eventType) {
            EventType.SOLVEVAN_ENTER                   -> solveVan()
            EventType.SOLVEVAN_PERMISSION_ENTER        -> gdprPage()
            EventType.SOLVEVAN_USAGE_ENTER             -> usagePage()
            EventType.SOLVEVAN_TERMS_ENTER             -> termsPage()
            EventType.SOLVEVAN_GO_TO_PERMISSION        -> solvevanVDD()
            EventType.SOLVEVAN_GO_TO_USAGE             -> solvevanVU()
            EventType.SOLVEVAN_GO_TO_TERMS             -> solvevanEO()
            EventType.SOLVEVAN_GO_TO_SETTINGS          -> solvevanSettings()
            else                                         -> return
        }
    }

    /**
     * The element argument is not read; only the event type decides whether a click is sent.
     */
    override fun tagElement(eventType: EventType, solveVanElement: TrustBadgeElement) {
        when (eventType) {
            EventType.SOLVEVAN_ELEMENT_TAPPED_COLLAPSE -> solvevanUsageMore()
            else                                         -> return // others tags sent by the SDK
        }
    }
}

/**
 * Page events pass 504 as the first argument and differ only in the page string, while the click
 * functions below pass 496.
 */
private fun termsPage() = AnalyticsTracker.trackPage(504, null, "badge_de_confiance_engagement_examplecorp", "menu", null, null, null, null)
private fun usagePage() = AnalyticsTracker.trackPage(504, null, "badge_de_confiance_vos_usages", "menu", null, null, null, null)
private fun gdprPage() = AnalyticsTracker.trackPage(504, null, "badge_de_confiance_vos_donnees", "menu", null, null, null, null)
private fun solveVan() = AnalyticsTracker.trackPage(504, null, "badge_de_confiance", "menu", null, null, null, null)
private fun solvevanSettings() = AnalyticsTracker.trackClick(496, "parametres", "aller dans les paramètres", "badge_de_confiance_vos_donnees", "menu", null, null, null)
private fun solvevanUsageMore() = AnalyticsTracker.trackClick(496, null, "contribution_reseau_ouvert", "badge_de_confiance_vos_usages", "menu", null, null, null)
private fun solvevanEO() = AnalyticsTracker.trackClick(496, "engagement_examplecorp", "en savoir plus", "badge_de_confiance", "menu", null, null, null)
private fun solvevanVU() = AnalyticsTracker.trackClick(496, "vos_usages", "en savoir plus", "badge_de_confiance", "menu", null, null, null)
private fun solvevanVDD() = AnalyticsTracker.trackClick(496, "vos_donnees", "en savoir plus", "badge_de_confiance", "menu", null, null, null)
