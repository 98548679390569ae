package app.kpi2

import com.priledex.ai.Input
import com.v3d.abstractgls.activity.ActivityInformation
import network.ConnectionState

/**
 * Feature order is fixed: radio antenna count, Wi-Fi state ordinal, activity ordinal, activity
 * confidence, then location speed. Reordering
 * either enum shifts its ordinal.
 */
class WifiActivityInput(radioAntenna: Int, wifiBand: ConnectionState, likelyActivity: ActivityInformation.ActivityType, activityConfidence: Float, locationSpeed: Float) : Input(
  arrayOf(radioAntenna, wifiBand.ordinal, likelyActivity.ordinal, activityConfidence, locationSpeed)
)
