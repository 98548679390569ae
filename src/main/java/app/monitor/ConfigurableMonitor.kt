package app.monitor

import android.content.Context
import com.v3d.zalveren.internal.ai.indooroutdoor.IndoorOutdoorConfiguration

/**
 * Communicating the result of some analysis or processing to a UI, notification or callback.
 */
abstract class ConfigurableMonitor<Configuration : MonitorConfiguration, Callback : Callback2>(
    context : Context, initialConfiguration: IndoorOutdoorConfiguration?
) : MonitorBase<Callback>(context)
{
    /**
     * Current configuration for this monitor.
     */
    @JvmField
    var configuration: Configuration? = null

    fun setConfiguration(newConfiguration: Configuration?) {
        val oldConfiguration = configuration
        // Equal configurations skip the change hook, so re-applying the same settings never
        // restarts or stops monitoring.
        if (oldConfiguration != newConfiguration) {
            configuration = newConfiguration
            onConfigurationChanged(oldConfiguration, newConfiguration)
        }
    }

    /**
     * Called after the configuration has been updated.
     *
     * If there are no callbacks added to this, [startMonitoring] will be called after a
     * new callback has been added.
     */
    open fun onConfigurationChanged(
        previous: Configuration?, current: Configuration?) {
        if (canStart()) {
            startMonitoring()
        } else if (canStop()) {
            stopMonitoring()
        }
    }

    final override fun canStart(): Boolean {
        // A null configuration counts as disabled, so the monitor cannot start until a
        // configuration with enabled = true is set.
        return super.canStart() && configuration?.enabled ?: false
    }

    /**
     * Applies the initial configuration.
     *
     * @param context Context
     *
     * @param initialConfiguration The initial configuration for this monitor.
     */
    init {
        // Callbacks are still empty here, so canStart is false and construction never starts
        // monitoring.
        setConfiguration(initialConfiguration as Configuration?)
    }
}
