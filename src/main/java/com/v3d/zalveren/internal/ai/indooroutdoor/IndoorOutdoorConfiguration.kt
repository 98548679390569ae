package com.v3d.zalveren.internal.ai.indooroutdoor

import app.monitor.MonitorConfiguration

/**
 * Settings of the indoor/outdoor detector. Its models come in three modes: shaded and simple
 * (indoor or outdoor) and detailed (four levels).
 */
class IndoorOutdoorConfiguration(enabled: Boolean = true) : MonitorConfiguration(enabled) {

    enum class Mode { SHADED, SIMPLE, DETAILED }
}
