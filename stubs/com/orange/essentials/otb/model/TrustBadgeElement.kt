// Stand-in for the trust-badge consent SDK (not served): one badge of the trust screen and whether
// the user switched it on.
package com.orange.essentials.otb.model

import com.orange.essentials.otb.model.type.GroupType

class TrustBadgeElement(val groupType: GroupType, var enabled: Boolean = false)
