/*
 * Builds an ordered list of record-processing commands from two SimNetworkState snapshots, and
 * also acts as a Callback2 that only logs a delete outcome. Each command is added only when its
 * own condition holds, so the list can come back empty.
 */
package app.messaging.callbacks;

import java.util.ArrayList;

import app.broadcast2.Callback2;
import app.common.Log2;
import app.kpi2.CellModeConverter;
import app.kpi2.NonWifiFilter;
import app.kpi2.RecordFlagCopier;
import app.kpi2.TechnologyOverrider;
import stats.SimNetworkState;

public final class CommandFactory implements Callback2 {
    public static ArrayList buildCommands(SimNetworkState other, SimNetworkState stored, boolean isApp, boolean skipFlag) {
        ArrayList commands = new ArrayList();
        Object boxed = other.wifiOnly.value;
        // A null wifiOnly value counts as false, so the non-Wi-Fi filter is added unless wifiOnly
        // is explicitly true.
        if (!(boxed != null ? (Boolean) boxed : Boolean.FALSE).booleanValue()) {
            commands.add(new NonWifiFilter());
        }
        // The technology override needs both a non-null generation and skipFlag set.
        if (other.generation != null && skipFlag) {
            commands.add(new TechnologyOverrider(other.generation));
        }
        int mode = other.roaming;
        // A roaming value of -1 or below adds no converter. Only 2 passes true, so 1 gives
        // CellModeConverter(false).
        if (mode > -1) {
            commands.add(new CellModeConverter(mode == 2));
        }
        // Added when either snapshot has recordFlag set.
        if (other.recordFlag || stored.recordFlag) {
            commands.add(new RecordFlagCopier(isApp));
        }
        return commands;
    }

    @Override
    public void onError(Throwable error) {
        // Expects the Throwable to be an Exception, because the cast runs before anything is
        // logged.
        Exception error2 = (Exception) error;
        Log2.log("Messaging", "DeletePendingProactiveMessagesCommand onError delete: " + error2.getMessage());
    }

    @Override
    public void onSuccess(Object value) {
        Boolean aBoolean = (Boolean) value;
        Log2.log("Messaging", "DeletePendingProactiveMessagesCommand onSuccess delete: " + aBoolean);
    }
}
