// Stand-in for the trust-badge consent SDK (not served): told when the user switches a badge.
package com.orange.essentials.otb.manager

import android.app.Activity
import com.orange.essentials.otb.model.TrustBadgeElement

interface BadgeListener {
    fun onBadgeChanged(element: TrustBadgeElement, value: Boolean, activity: Activity)
}
