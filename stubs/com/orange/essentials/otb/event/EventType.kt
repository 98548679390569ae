// Stand-in for the trust-badge consent SDK (not served): the screen events it reports to the app's
// EventTagger.
package com.orange.essentials.otb.event

enum class EventType {
    SOLVEVAN_ENTER,
    SOLVEVAN_PERMISSION_ENTER,
    SOLVEVAN_USAGE_ENTER,
    SOLVEVAN_TERMS_ENTER,
    SOLVEVAN_GO_TO_PERMISSION,
    SOLVEVAN_GO_TO_USAGE,
    SOLVEVAN_GO_TO_TERMS,
    SOLVEVAN_GO_TO_SETTINGS,
    SOLVEVAN_ELEMENT_TAPPED_COLLAPSE
}
