// Stand-in for the trust-badge consent SDK (not served): the app's receiver of the SDK's events.
package com.orange.essentials.otb.event

import com.orange.essentials.otb.model.TrustBadgeElement

interface EventTagger {
    fun tag(eventType: EventType)
    fun tagElement(eventType: EventType, solveVanElement: TrustBadgeElement)
}
