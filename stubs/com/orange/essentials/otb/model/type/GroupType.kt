// Stand-in for the trust-badge consent SDK (not served): the badge groups the app reads.
package com.orange.essentials.otb.model.type

enum class GroupType {
    CUSTOM_DATA
}
