package app.activityrecognition

import app.monitor.MonitorConfiguration

/**
 * Configuration of [ActivityInformationProvider]: whether activity recognition is on.
 */
class ActivityRecognitionSettings(enabled: Boolean) : MonitorConfiguration(enabled)
