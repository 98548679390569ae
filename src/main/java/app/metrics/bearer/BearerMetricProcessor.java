/*
 * Records the radio technology seen on bearer and network-state changes and reports when it beats
 * the best technology stored in the last 30 days. dispatchEvent filters events, reads the current
 * maximum through getLatestBestTechnology, then upserts a BearerRecord. The success callback
 * compares old and new values and sends a BEST_USER_TECHNO boot KPI on improvement. onFinish
 * registers this object with the provider host and onStart unregisters it.
 */
package app.metrics.bearer;

import app.kpi2.JsonUtil;
import android.database.Cursor;
import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQRadioKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import app.metrics.storage.BearerRecord;
import bearer.BestCustomerBearerColumns;
import bearer.BestCustomerBearerMetricCube;
import bearer.BestCustomerBearerMetrics;
import database.DatabaseHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import network.Generation;
import network.RoamingType;

import app.util3.Flags;

import app.kpi2.KpiProviderHost;
import app.kpi2.KpiListener;
import app.kpi2.EmptyPlaceholder;
import app.kpi2.UserMetricsProcessor;
import app.kpi2.BundledRequest;
import app.kpi2.TelemetryUtils;
import app.kpi2.SqlColumn;
import app.kpi2.CubeTable;
import app.kpi2.ReservedS2Holder;
import app.kpi2.ManagerRegistry2;
import app.kpi2.NetworkMappings;
import app.kpi2.KpiRecorder;

import event.model.EventType2;
import boot.BootEvent;
import alerting.log.LogUtils;

public final class BearerMetricProcessor implements UserMetricsProcessor, KpiListener {
    public final DatabaseHolder dbHelper;
    public final BestCustomerBearerMetricCube dispatcher;
    public final KpiProviderHost providerHost;

    /**
     * Base for insertion callbacks: a failure is only logged with its error text, and each
     * subclass supplies onSuccess.
     */
    public abstract class InsertionFailureListener extends CubeTable.Callback {
        @Override
        public final void onError(String str) {
            LogUtils.logWarning("BearerMetricProcessor", "onInsertionFailed : ".concat(str));
        }
    }

    /**
     * Keeps the dispatcher, database holder and provider host; the other arguments are not stored.
     */
    public BearerMetricProcessor(EmptyPlaceholder emptyPlaceholder, ReservedS2Holder reservedS2Holder, BestCustomerBearerMetricCube kpiDispatcher, DatabaseHolder dbHelper, Flags flags, KpiProviderHost kpiProviderHost) {
        this.dispatcher = kpiDispatcher;
        this.dbHelper = dbHelper;
        this.providerHost = kpiProviderHost;
    }

    @Override
    public final void onStart() {
        // Detaches this listener from the provider host; onFinish attaches it again.
        LogUtils.logVerbose("BearerMetricProcessor", "stopMonitoring()");
        this.providerHost.unregisterCallback(this);
    }

    /**
     * Returns the highest BEARER value among rows whose metric date falls in the last 30 days, or
     * null when no row matches. The query is built as text, e.g. "SELECT <date>, <bearer> FROM
     * BestCustomerBearerMetricCube WHERE <conditions>".
     */
    public final Integer getLatestBestTechnology() {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        ArrayList columnList = new ArrayList();
        columnList.add(BestCustomerBearerMetrics.BEARER_METRIC.mName);
        columnList.add(BestCustomerBearerColumns.BEARER.mName);
        StringBuilder sb = new StringBuilder("SELECT ");
        StringBuilder columns = new StringBuilder();
        int size = columnList.size();
        int index = 0;
        // Joins the column names with ", " so the first name has no leading separator.
        while (index < size) {
            Object column = columnList.get(index);
            index++;
            String columnName = (String) column;
            if (columns.length() > 0) {
                columns.append(", ");
            }
            columns.append(columnName);
        }
        sb.append(columns.toString()).append(" FROM BestCustomerBearerMetricCube");
        // Rows of the last 30 days
        Long valueOf = Long.valueOf(currentTimeMillis - 2592000000L);
        Long valueOf2 = Long.valueOf(currentTimeMillis);
        SqlColumn dateColumn = BestCustomerBearerMetrics.BEARER_METRIC;
        String condition = TelemetryUtils.appendCondition(TelemetryUtils.appendCondition("", dateColumn.mName + " >= " + valueOf), dateColumn.mName + " < " + valueOf2);
        // WHERE is added only when appendCondition produced text; with an empty condition the
        // query would read every row.
        String sb2 = sb.append(condition.length() > 0 ? " WHERE ".concat(condition) : condition).toString();
        LogUtils.logDebug("BestCustomerBearerMetricCubeSelector", sb2);
        Cursor rawQuery = this.dbHelper.database.rawQuery(sb2, null);
        if (rawQuery != null) {
            try {
                // An empty result skips reading, leaving the list empty so the method returns
                // null.
                if (rawQuery.getCount() >= 1) {
                    rawQuery.moveToFirst();
                    do {
                        arrayList.add(Integer.valueOf(rawQuery.getInt(rawQuery.getColumnIndex(BestCustomerBearerColumns.BEARER.mName))));
                    } while (rawQuery.moveToNext());
                }
            } catch (Throwable th) {
                // The cursor is closed before rethrowing on failure, and after a normal read
                // further down, so both paths close it.
                if (!rawQuery.isClosed()) {
                    rawQuery.close();
                }
                throw th;
            }
        }
        if (rawQuery != null && !rawQuery.isClosed()) {
            rawQuery.close();
        }
        // Collections.max picks the best code, e.g. stored codes 2, 4 and 3 give 4.
        return (arrayList.size() < 1 || arrayList.isEmpty()) ? null : (Integer) Collections.max(arrayList);
    }

    @Override
    public final void onFinish() {
        LogUtils.logVerbose("BearerMetricProcessor", "startMonitoring()");
        this.providerHost.registerCallback2(this);
    }

    @Override
    public final HashSet getSubEvents() {
        EventTypeSet eventTypeSet = new EventTypeSet();
        eventTypeSet.add(EventType2.RADIO_BEARER_CHANGED);
        eventTypeSet.add(EventType2.RADIO_NETSTAT_CHANGED);
        return eventTypeSet;
    }

    @Override
    public final void dispatchEvent(EventType2 eventType2, long j, boolean z, EQKpiEventInterface eQKpiEventInterface, EQSnapshotKpi eQSnapshotKpi) {
        if (eventType2 == EventType2.RADIO_BEARER_CHANGED || eventType2 == EventType2.RADIO_NETSTAT_CHANGED) {
            EQRadioKpiPart radioInfo = eQSnapshotKpi.getRadioInfo();
            // Only cellular measurements count: Wi-Fi and unknown technologies are skipped, as are
            // states other than home network or national roaming.
            if (radioInfo.getNetworkTechnology() != Generation.WIFI && radioInfo.getNetworkTechnology() != Generation.UNKNOWN && (radioInfo.getNetState() == RoamingType.HOME_NETWORK || radioInfo.getNetState() == RoamingType.ROAMING_NATIONAL)) {
                // Read before the upsert below, so onSuccess compares against previously stored
                // rows rather than the new one.
                final Integer latestBestTechnology = getLatestBestTechnology();
                final int legacyCode = NetworkMappings.GenerationConverter.toLegacyCode(eQSnapshotKpi.getRadioInfo().getProtoTechnologyNorm());
                // One record per event, made of the event time j and the legacy code of the
                // normalized technology.
                BearerRecord bearerRecord = new BearerRecord(j, legacyCode);
                InsertionFailureListener callback = new InsertionFailureListener() {
                    @Override
                    public final void onSuccess() {
                        String valueOf = String.valueOf(latestBestTechnology);
                        int i = legacyCode;
                        LogUtils.logVerbose("BearerMetricProcessor", "Detect changes : old value = " + valueOf + ", new value = " + i);
                        Integer num = latestBestTechnology;
                        // Reports only a first value or a strict improvement: old 3 and new 4
                        // sends the KPI, old 4 and new 4 does not, and a null old value always
                        // sends.
                        if (num == null || i > num.intValue()) {
                            ManagerRegistry2 manager = BearerMetricProcessor.this.providerHost.configManager;
                            Bundle bundle = new Bundle();
                            // Marks the request with isResult set to false.
                            bundle.putSerializable("isResult", Boolean.FALSE);
                            JsonUtil.send(new BundledRequest(bundle, KpiRecorder.getInstance().createBootKpi(BootEvent.BEST_USER_TECHNO, manager.getProviderManager())), manager);
                        }
                    }
                };
                // Hands the record, the "DATE" argument and the callback to the cube; the KPI
                // decision lives only in the callback's onSuccess.
                this.dispatcher.upsert(false, bearerRecord, "DATE", callback);
            }
        }
    }

    @Override
    public final String getLabel() {
        // Same tag as this class's log lines.
        return "BearerMetricProcessor";
    }
}
