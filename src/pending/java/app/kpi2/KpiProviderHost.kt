package app.kpi2

import com.v3d.abstractgls.activity.ActivityInformation
import com.v3d.zalveren.internal.kpi.EQKpiInterface
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart
import locationprovider.LocationFix
import tracking.LocationTracker

class KpiProviderHost {

  class GpsKpiCallback(private val kpi: EQKpiInterface) : LocationTracker.Listener() {
    override fun onLocationChanged(lastValidLocation: LocationFix?, location: LocationFix?) {
      // Throws if kpi is not an EQGpsKpiPart, or if location is null.
      GpsStatusMapper.applyLocation(kpi as EQGpsKpiPart, location!!)
    }

    override fun onTrackerUpdated(tracker: LocationTracker?, location: LocationFix?, information: ActivityInformation?) {
    }
  }

  class ActivityKpiCallback(private val kpi: EQKpiInterface) : LocationTracker.Listener() {
    override fun onActivityChanged(information: ActivityInformation?) {
      // Throws if kpi is not an EQActivityKpiPart, or if information is null.
      ActivityPartMapper.fillActivityPart(kpi as EQActivityKpiPart, information!!)
    }

    override fun onTrackerUpdated(tracker: LocationTracker?, location: LocationFix?, information: ActivityInformation?) {
    }
  }
}
