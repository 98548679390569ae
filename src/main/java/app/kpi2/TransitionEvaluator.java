/*
 * Picks which configuration transition applies now. A device snapshot is built from the location
 * provider and config store, then the transitions are tested in list order, and the first one
 * whose filters all agree is returned with that snapshot. Each filter is detected by a check
 * chosen by its type. The checks compare device fields, the clock, the last GPS position against a
 * WKT polygon, or the SIM operator list with the filter's values.
 */
package app.kpi2;

import android.location.Location;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import alerting.log.LogUtils;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.io.WKTReader;
import app.listener.Pair2;

public final class TransitionEvaluator {

    public final KpiSnapshotFactory locationProvider;

    public final GpsKpiSingleton configStore;

    public TransitionEvaluator(KpiSnapshotFactory locationProvider,
                               GpsKpiSingleton configStore) {
        this.locationProvider = locationProvider;
        this.configStore = configStore;
    }

    /**
     * The snapshot is built once, so every transition is judged on the same device data. The
     * winner's count is returned as the identifier; null means none applies, including for an
     * empty list.
     */
    public final Pair2<Integer, DeviceInfo> getTransitionId2(final List<ResultBatch> transitions,
                                                             final Long lastConfigurationTimestamp) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "getTransitionId(" + transitions + " lastConfigurationTimestamp : " + lastConfigurationTimestamp + ")");

        final DeviceInfo deviceInfo = locationProvider.buildSnapshot(configStore, lastConfigurationTimestamp);

        for (final ResultBatch transition : transitions) {
            if (this.mustTriggerTransition(transition, deviceInfo.gpsPart, deviceInfo)) {
                Integer identifier = transition.count;
                LogUtils.logDebug("V3D-EQ-CONFIG", "Transition is required, identifier : " + identifier);
                return new Pair2(identifier, deviceInfo);
            }
        }
        return null;
    }

    /**
     * A transition triggers only when every filter agrees, and one with no filters triggers at
     * once. A filter agrees when its detection result differs from inverted: detected and not
     * inverted passes, not detected and inverted passes, and the two other combinations return
     * false at once.
     */
    private boolean mustTriggerTransition(ResultBatch transition, EQGpsKpiPart currentPosition, DeviceInfo currentNetworkStatus) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "mustTriggerTransition(" + transition + ", " + currentPosition + ", " + currentPosition);

        for (TransitionFilterConfig filter : (List<TransitionFilterConfig>) transition.items) {
            boolean filterIsDetected = isFilterDetected(
                    filter,
                    currentNetworkStatus.startTimeMillis,
                    currentNetworkStatus.manufacturer,
                    currentNetworkStatus.licenseRevoked,
                    currentNetworkStatus.agentVersion,
                    currentNetworkStatus.agentSuffix,
                    currentNetworkStatus.osVersion,
                    currentNetworkStatus.model,
                    currentNetworkStatus.roaming,
                    currentPosition,
                    currentNetworkStatus.simCards
            );

            if (filterIsDetected && filter.inverted || !filterIsDetected && !filter.inverted) {
                return false;
            }
        }
        return true;
    }

    /**
     * An unknown type counts as not detected, so its filter fails unless it is inverted.
     * license_revocation is detected while the license is not revoked, and os always compares the
     * filter values with the fixed name android.
     */
    private boolean isFilterDetected(TransitionFilterConfig filter,
                                     long timestamp,
                                     String manufacturer,
                                     boolean licenseRevoked,
                                     String agentVersion,
                                     String agentSuffix,
                                     String osVersion,
                                     String model,
                                     boolean isRoaming,
                                     EQGpsKpiPart lastKnownPosition,
                                     List<Pair2<Integer, Integer>> simOperatorList) {

        String type = filter.type;

        switch (type) {
            case "license_revocation":
                return !licenseRevoked;
            case "duration":
                return isDurationTransitionFilterDetected(timestamp, Integer.parseInt(filter.getValue()));
            case "date":
                return isDateTransitionFilterDetected(filter.getValue());
            case "manufacturer":
                return isManufacturerFilterDetected(manufacturer, filter.values);
            case "model":
                return isModelFilterDetected(filter, model);
            case "agent_version":
                return isAgentVersionFilterDetected(filter, agentVersion, agentSuffix);
            case "os_version":
                return isOsVersionFilterDetected(filter, osVersion);
            case "os":
                return isOsFilterDetected(filter, "android");
            case "location":
                return isLocationTransitionFilterDetected(filter, lastKnownPosition);
            case "sim_operator":
                return isSimOperatorFilterDetected(filter, simOperatorList);
            case "roaming":
                return isRoamingFilterDetected(filter, isRoaming);
            default:
                return false;
        }
    }

    private boolean isDurationTransitionFilterDetected(long initTimestamp, int filterDuration) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isDurationTransitionFilterDetected(" + initTimestamp + ", " + filterDuration + ")");

        long currentTimestamp = System.currentTimeMillis();

        // Check if filterDuration is valid AND CreationTimestamp
        if (filterDuration > 0 && initTimestamp > 0L) {
            // filterDuration is in seconds and initTimestamp in epoch milliseconds, and the cast
            // to long before multiplying keeps the product from overflowing int. Example: duration
            // 60 with init 1,000,000 is detected only once the clock is past 1,060,000 ms, and a
            // clock earlier than init is never detected.
            return currentTimestamp > initTimestamp && currentTimestamp - initTimestamp > (long) filterDuration * 1000L;
        }

        return false;
    }

    /**
     * The filter text is parsed in the device's default locale and time zone, and it counts only
     * once the current time is strictly after it; unparseable text is logged and counts as not
     * detected.
     */
    private boolean isDateTransitionFilterDetected(String filterDate) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isDateTransitionFilterDetected : " + filterDate + " ?");

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        try {
            Date transitionDate = format.parse(filterDate);
            Date currentDate = new Date(System.currentTimeMillis());

            LogUtils.logDebug("V3D-EQ-CONFIG", "Transition date : " + transitionDate);
            LogUtils.logDebug("V3D-EQ-CONFIG", "Current date : " + currentDate);

            if (currentDate.after(transitionDate)) {
                // The transition date is passed : Transition is detected
                LogUtils.logDebug("V3D-EQ-CONFIG", "Transition date is outdated");
                return true;
            }
        } catch (ParseException exception) {
            LogUtils.logWarning("V3D-EQ-CONFIG", String.valueOf(exception));
        }
        return false;
    }

    /**
     * The manufacturer must equal one of the listed values, ignoring case; an empty list never
     * matches.
     */
    private boolean isManufacturerFilterDetected(String manufacturer, List<String> filterValues) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isManufacturerFilterDetected : current manufacturer : " + manufacturer);

        for (String filterValue : filterValues) {
            if (manufacturer.equalsIgnoreCase(filterValue)) {
                return true;
            }
        }

        return false;
    }

    private boolean isModelFilterDetected(TransitionFilterConfig filter, String currentModel) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isModelFilterDetected : current model : " + currentModel);

        for (String filterModel : filter.values) {
            if (currentModel.equalsIgnoreCase(filterModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches Android:<version>-<suffix> against the listed values ignoring case; version 5.1 with
     * suffix rc gives Android:5.1-rc. A null version never matches, and a null suffix is appended
     * as the text null.
     */
    private boolean isAgentVersionFilterDetected(TransitionFilterConfig filter, String currentAgentVersion, String currentAgentSuffix) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isAgentVersionFilterDetected : current agent version : " + currentAgentVersion);

        if (currentAgentVersion != null) {
            String currentAgentVersionAndSuffix = "Android:" + currentAgentVersion + "-" + currentAgentSuffix;
            for (String filterAgentVersion : filter.values) {
                if (currentAgentVersionAndSuffix.equalsIgnoreCase(filterAgentVersion)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The OS version gets the prefix Android: before the case-insensitive comparison, so filter
     * values must carry the same prefix to match.
     */
    private boolean isOsVersionFilterDetected(TransitionFilterConfig filter, String currentOsVersion) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isOsVersionFilterDetected : current OS Version : " + currentOsVersion);

        String currentOSVersionWithName = "Android:" + currentOsVersion;

        for (String filterOsVersion : filter.values) {
            if (currentOSVersionWithName.equalsIgnoreCase(filterOsVersion)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOsFilterDetected(TransitionFilterConfig filter, String currentOsName) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isOsFilterDetected : current os : " + currentOsName);
        for (String filterOs : filter.values) {
            if (currentOsName.equalsIgnoreCase(filterOs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The filter value works as a flag: 1 is detected while roaming and 0 while not roaming; any
     * other text, or null, is never detected.
     */
    private boolean isRoamingFilterDetected(TransitionFilterConfig filter, boolean isRoaming) {
        LogUtils.logDebug("V3D-EQ-CONFIG", "isRoamingFilterDetected : " + filter.getValue() + " current Networkstatus : " + isRoaming);
        if (filter.getValue() != null) {
            if (isRoaming) {
                return filter.getValue().equalsIgnoreCase("1");
            }
            return filter.getValue().equalsIgnoreCase("0");
        }
        return false;
    }

    /**
     * Tests the last GPS fix against the filter's WKT polygon text; the operator then decides
     * whether being inside or outside counts as detected.
     */
    private boolean isLocationTransitionFilterDetected(TransitionFilterConfig filter, EQGpsKpiPart gpsPart) {
        boolean inside = false;

        final Location location = new Location("");
        if (gpsPart != null) {
            location.setLatitude(gpsPart.getLatitude());
            location.setLongitude(gpsPart.getLongitude());
        }
        final String coordinates = filter.getValue();
        final String operator = filter.operator;
        LogUtils.logDebug("V3D-EQ-CONFIG", "isLocationTransitionFilterDetected : " + coordinates + ", Operator : " + operator);
        LogUtils.logDebug("V3D-EQ-CONFIG", "Found last known location : " + location);

        // A zero latitude or longitude is read as no position, which also covers a null gpsPart,
        // since that leaves the location at 0,0. A fix lying exactly on the equator or the prime
        // meridian is skipped the same way.
        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0 && coordinates != null) {
            try {
                // Parse the polygon of the zone from its textual description
                GeometryFactory geometryFactory = new GeometryFactory();
                WKTReader polygonReader = new WKTReader(geometryFactory);
                StringReader reader = new StringReader(coordinates);
                Geometry polygon;
                try {
                    polygon = polygonReader.read(reader);
                } finally {
                    reader.close();
                }
                LogUtils.logDebug("V3D-EQ-CONFIG", "Polygon : " + polygon);
                LogUtils.logDebug("V3D-EQ-CONFIG", "GeoMetryFactory : " + (new GeometryFactory()).createPoint(new Coordinate(location.getLongitude(), location.getLatitude())));

                // JTS coordinates are x then y, so the point is longitude, latitude, and the
                // polygon's WKT must list its points in that order too; contains is false for a
                // point lying on the boundary.
                inside = polygon.contains((new GeometryFactory()).createPoint(new Coordinate(location.getLongitude(), location.getLatitude())));
                LogUtils.logDebug("V3D-EQ-CONFIG", "is last location in zone : " + inside);

                // Only the exact text IN gives index 0 and NOT IN gives 1; any other text,
                // including different letter case, leaves -1 and the filter is not detected.
                byte operatorIndex = -1;
                switch (operator.hashCode()) {
                    case -1986399822:
                        if (operator.equals("NOT IN")) {
                            operatorIndex = 1;
                        }
                        break;
                    case 2341:
                        if (operator.equals("IN")) {
                            operatorIndex = 0;
                        }
                }

                switch (operatorIndex) {
                    case 0:
                        return inside;
                    case 1:
                        return inside ^ true;
                    default:
                        return false;
                }
            } catch (org.locationtech.jts.io.ParseException exception) {
                // Malformed polygon text is logged and falls through to false.
                LogUtils.logWarning("V3D-EQ-CONFIG", "Failed converting coordinates to Polygon");
            }
        } else {
            LogUtils.logDebug("V3D-EQ-CONFIG", "Last known position Not Found or not valid");
        }

        return false;
    }

    /**
     * A filter value matches only when every SIM's first:second pair equals it ignoring case, and
     * the first value that all SIMs match returns true. Example: SIMs 1:2 and 1:2 match the value
     * 1:2, but SIMs 1:2 and 1:3 match no single value. An empty SIM list is never detected.
     */
    private boolean isSimOperatorFilterDetected(TransitionFilterConfig filter, List<Pair2<Integer, Integer>> simOperatorList) {
        if (!simOperatorList.isEmpty()) {
            for (String filterOperator : filter.values) {
                boolean allSimIsDetected = true;

                for (Pair2<Integer, Integer> simInfo : simOperatorList) {
                    String currentContractOperator = simInfo.first + ":" + simInfo.second;
                    LogUtils.logDebug("V3D-EQ-CONFIG", "isSimOperatorFilterDetected : current sim operator : " + currentContractOperator);

                    // Check flag with the associated filter
                    if (!currentContractOperator.equalsIgnoreCase(filterOperator)) {
                        // The Current operator is not found in the filter, try another one ...
                        allSimIsDetected = false;
                    }
                }

                // All sims match this filter value
                if (allSimIsDetected) {
                    return true;
                }
            }
        }
        return false;
    }
}
