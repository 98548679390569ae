/*
 * Runnable that brings every registered cube table up to date inside one database transaction,
 * then posts a CubeRegistryReadyNotifier to the given handler. If the registry is not open, it
 * returns at once with no table work and no notification.
 */
package app.kpi2;

import android.os.Handler;

import alerting.log.LogUtils;

import java.util.ArrayList;

public final class CubeInitializer implements Runnable {
    public final CubeRegistry cubeProvider;
    public final Handler handler;

    @Override
    public void run() {
        CubeRegistry cubeRegistry = this.cubeProvider;
        Handler handler = this.handler;
        LogUtils.logDebug("CubeProvider", "Initializing Cubes...");
        if (!cubeRegistry.isOpen.get()) {
            return;
        }
        cubeRegistry.database.beginTransaction();
        try {
            // Holding the cubes lock keeps the list from changing while each table runs
            // createOrAlterTable.
            synchronized (cubeRegistry.cubes) {
                ArrayList cubes = cubeRegistry.cubes;
                int size = cubes.size();
                int i = 0;
                while (i < size) {
                    Object obj = cubes.get(i);
                    i++;
                    CubeTable cubeTable = (CubeTable) obj;
                    LogUtils.logDebug("CubeProvider", "Update table for " + cubeTable.tableName);
                    cubeTable.createOrAlterTable();
                }
            }
            cubeRegistry.database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError("CubeProvider", "Can't upgrade Cubes.");
            // The failure propagates, so setTransactionSuccessful is skipped and no ready notifier
            // is posted. The finally block still ends the transaction.
            throw e;
        } finally {
            cubeRegistry.database.endTransaction();
        }
        LogUtils.logDebug("CubeProvider", "Cubes initialized. (" + cubeRegistry.toString() + ")");
        handler.post(new CubeRegistryReadyNotifier(cubeRegistry));
    }

    public CubeInitializer(CubeRegistry cubeRegistry, Handler handler) {
        this.cubeProvider = cubeRegistry;
        this.handler = handler;
    }
}
