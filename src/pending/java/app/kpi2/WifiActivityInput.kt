package app.kpi2

import com.priledex.ai.Input
import com.v3d.abstractgls.activity.ActivityInformation
import network.ConnectionState

/**
 * Feature order is fixed: index, wifi ordinal, activity ordinal, then the two values. Reordering
 * either enum shifts its ordinal.
 */
class WifiActivityInput(index: Int, wifiStatus: ConnectionState, bestActivityType: ActivityInformation.ActivityType, firstValue: Float, secondValue: Float) : Input(
  arrayOf(index, wifiStatus.ordinal, bestActivityType.ordinal, firstValue, secondValue)
)
