package alerting.volume;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import alerting.log.LogUtils;

import app.kpi2.AbstractTableQuery;
import app.kpi2.SessionMarker;
import app.kpi2.ConstantPool;
import app.kpi2.SqlColumn;

import cube.PackageEvent;

import network.Generation;

/**
 * Value columns of the apps volume cube. For each day, three entries are emitted in the order
 * base, roaming, non-cellular; only the slot matching the network gets the volume and the others
 * stay 0.
 */
public abstract class VolumeGroupBy {

    public static final AbstractTableQuery upVolume = new AbstractTableQuery(
            "UP_VOLUME", ConstantPool.timeZoneHolder, 0L) {

        @Override
        public final List execute(SessionMarker event) {
            PackageEvent tmpEvent = (PackageEvent) event;
            // Skip events whose package name is an aggregate (ends with ".*")
            if (tmpEvent.getPackageName().endsWith(".*")) {
                LogUtils.logDebug("CubeHelper",
                        String.format(Locale.US,
                                "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                upVolume,
                                tmpEvent.getClass().getSimpleName(),
                                tmpEvent.getPackageName(),
                                tmpEvent));
                return null;
            }


            List<Object> valuesToReturn = new ArrayList<>();

            // we want to insert 1 row per tmpEvent per group, so we need a cartesian product (cross join) on the group values
            Date eventDate = new Date(tmpEvent.getDate());
            HashMap perDayMillis = SqlColumn.splitDurationByDay(tmpEvent.getDuration(), eventDate);

            long parsedValue = 0L;
            long nonCellularParsedValue = 0L;
            long cellularParsedValue = 0L;
            //we check the ConnectedNetworkType
            if (tmpEvent.getGeneration() == Generation.WIFI) {
                nonCellularParsedValue = tmpEvent.getUploadedBytes();
            } else if (tmpEvent.isRoaming()) {
                cellularParsedValue = tmpEvent.getUploadedBytes();
            } else {
                parsedValue = tmpEvent.getUploadedBytes();
            }

            // Every day entry carries the full event volume, not a per-day share. A Wi-Fi event of
            // 500 spanning two days gives [0, 0, 500, 0, 0, 500].
            for (Date date : (Set<Date>) perDayMillis.keySet()) {
                //do the cross join
                valuesToReturn.add(parsedValue); //base
                valuesToReturn.add(cellularParsedValue); //roaming
                valuesToReturn.add(nonCellularParsedValue); //non cell
            }
            return valuesToReturn;
        }
    };

    public static final AbstractTableQuery downVolume = new AbstractTableQuery(
            "DOWN_VOLUME", ConstantPool.timeZoneHolder, 0L) {
        @Override
        public final List execute(SessionMarker event) {
            PackageEvent tmpEvent = (PackageEvent) event;
            // Skip events whose package name is an aggregate (ends with ".*")
            if (tmpEvent.getPackageName().endsWith(".*")) {
                LogUtils.logDebug("CubeHelper",
                        String.format(Locale.US,
                                "[%s] Ignoring %s event due to %s aggregated package name. %s",
                                upVolume,
                                tmpEvent.getClass().getSimpleName(),
                                tmpEvent.getPackageName(),
                                tmpEvent));
                return null;
            }


            List<Object> valuesToReturn = new ArrayList<>();

            // we want to insert 1 row per tmpEvent per group, so we need a cartesian product (cross join) on the group values
            Date eventDate = new Date(tmpEvent.getDate());
            HashMap perDayMillis = SqlColumn.splitDurationByDay(tmpEvent.getDuration(), eventDate);

            long parsedValue = 0L;
            long nonCellularParsedValue = 0L;
            long cellularParsedValue = 0L;
            //we check the ConnectedNetworkType
            if (tmpEvent.getGeneration() == Generation.WIFI) {
                nonCellularParsedValue = tmpEvent.getDownloadedBytes();
            } else if (tmpEvent.isRoaming()) {
                cellularParsedValue = tmpEvent.getDownloadedBytes();
            } else {
                parsedValue = tmpEvent.getDownloadedBytes();
            }

            // Each day repeats the whole down volume, in the same slot order as upVolume.
            for (Date date : (Set<Date>) perDayMillis.keySet()) {
                //do the cross join
                valuesToReturn.add(parsedValue); //base
                valuesToReturn.add(cellularParsedValue); //roaming
                valuesToReturn.add(nonCellularParsedValue); //non cell
            }
            return valuesToReturn;
        }
    };

}
