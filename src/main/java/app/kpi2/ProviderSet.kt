/*
 * Creates the SIM provider first and passes it to the radio and connectivity providers, then
 * builds the Wi-Fi, location and activity providers. An indoor/outdoor detector is added only when
 * its model loader class can be loaded. All of these except Wi-Fi are also collected in providers.
 * refresh releases each provider. registerCallbacks attaches one shared adapter to most providers
 * and the no-op listener to the detector.
 */
package app.kpi2

import app.activityrecognition.ActivityInformationProvider
import android.content.Context
import app.radio.SimProvider
import privacy.anonymous.AnonymousFilter2
import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider
import com.v3d.zalveren.internal.ai.indooroutdoor.IndoorOutdoorConfiguration
import com.v3d.zalveren.internal.ai.indooroutdoor.IndoorOutdoorDetector
import locationprovider.LocationSourceManager
import app.location.client.LocationClient
import connectivity.IpAddressInformationProvider
import app.cell.RadioInformationProvider
import app.monitor.MonitorBase

class ProviderSet(
  context: Context,
  kpiAnonymousFilter: AnonymousFilter2,
  callback: KpiEventProvider
) : Refreshable {
  /**
   * Holds the SIM, radio, connectivity, location and activity providers, plus the detector if
   * present; Wi-Fi is not in it, so code iterating this list skips it.
   */
  val providers = ArrayList<MonitorBase<*>>()
  /**
   * One adapter instance, built around the constructor's callback, is shared by every provider it
   * is registered on.
   */
  val callbackAdapter = InformationEventDetector(callback)
  val kpiRecorder = NoOpScheduleListener()
  val indoorDetector: IndoorOutdoorDetector?

	val connectivityProvider: IpAddressInformationProvider

	val radioProvider: RadioInformationProvider
	val cellProvider: SimProvider
	internal val wifiProvider: WifiInformationProvider
	val locationProvider: LocationSourceManager
	val activityProvider: ActivityInformationProvider
	val collector: LocationClient

  init {
    cellProvider = SimProvider(context, kpiAnonymousFilter)
    // Order matters: cellProvider must exist before the radio and connectivity providers that take
    // it.
    radioProvider = RadioInformationProvider(
			context,
			cellProvider
		)
    connectivityProvider = IpAddressInformationProvider(
      context,
      cellProvider,
      radioProvider,
      ConnectivityInformationProvider(context, cellProvider)
    )
    wifiProvider = WifiInformationProvider(context)
    locationProvider = LocationSourceManager(context)
    activityProvider = ActivityInformationProvider(context)
    var detector: IndoorOutdoorDetector? = null
    // The detector is only available when its model loader is on the classpath
    try {
      Class.forName("com.priledex.ai.ModelLoader")
      detector = IndoorOutdoorDetector(
					context,
					IndoorOutdoorConfiguration(), locationProvider, activityProvider, wifiProvider, radioProvider
				)
    } catch (e: ClassNotFoundException) {
    }
    // Stays null when the class lookup fails; every later use is null-checked.
    indoorDetector = detector
    // Built over the location and activity providers; it is neither released by refresh nor
    // registered in registerCallbacks.
    collector = LocationClient(locationProvider, activityProvider)
    providers.add(cellProvider)
    providers.add(radioProvider)
    providers.add(connectivityProvider)
    providers.add(locationProvider)
    providers.add(activityProvider)
    indoorDetector?.let { providers.add(it) }
  }

  /**
   * Releases every provider, Wi-Fi included, and leaves collector alone.
   */
  override fun refresh() {
    cellProvider.release()
    radioProvider.release()
    connectivityProvider.release()
    wifiProvider.release()
    locationProvider.release()
    activityProvider.release()
    indoorDetector?.release()
  }

  /**
   * Synchronized so concurrent calls run one at a time. locationProvider gets no callback here,
   * and the detector gets kpiRecorder instead of the shared adapter.
   */
  @Synchronized
  fun registerCallbacks() {
    cellProvider.addCallback(callbackAdapter)
    radioProvider.addCallback(callbackAdapter)
    connectivityProvider.addCallback(callbackAdapter)
    wifiProvider.addCallback(callbackAdapter)
    activityProvider.addCallback(callbackAdapter)
    indoorDetector?.addCallback(kpiRecorder)
  }
}
