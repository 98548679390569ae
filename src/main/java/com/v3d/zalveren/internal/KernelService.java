/*
 * A started service that, once BaseService hands it an SdkConfig, reads stored preferences to
 * decide whether to bring the kernel back up or to stop itself. It also listens to test-state
 * callbacks: all of them only log, except onCompleted, which starts the kernel. Binding is
 * refused. On Android O and later, start requests return START_NOT_STICKY, so the system does not
 * recreate the service after killing it.
 */
package com.v3d.zalveren.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import alerting.log.LogUtils;

import app.kpi2.BaseService;
import app.kpi2.BroadcastSender;
import app.kpi2.DataCollectPreferences;
import app.kpi2.DisasterRecoveryPrefs;
import app.kpi2.KernelHelper;
import app.kpi2.KernelRepository;
import app.kpi2.SdkConfig;

import app.test.TestStateListener;

public class KernelService extends BaseService implements TestStateListener {

    private static final String TAG = "V3D-EQ-SERVICE";


    @Override
    public final void onStarted2() {
        LogUtils.logVerbose(TAG, "onStarted()");
    }

    @Override
    public final void onProgress(int status) {
        LogUtils.logVerbose(TAG, "onStopped(reason = " + status + ")");
    }



    @Override
    public final void onStopped2() {
        LogUtils.logVerbose(TAG, "onReleased()");
    }


    @Override
    public final void onTimeout() {
        LogUtils.logVerbose(TAG, "onStartedSafeMode()");
    }

    @Override
    public final void onCompleted() {
        LogUtils.logVerbose(TAG, "onInitialized()");
        LogUtils.logVerbose("V3D-EQ-KERNEL-API", "start()");
        // The kernel is started only from this completion callback, not from initComponents.
        KernelHelper.getKernel().start();
    }

    @Override
    public final void initComponents(SdkConfig se) {
        LogUtils.logInfo(TAG, "onCreate()");
        // The sender is built and not kept, so only the work done by its constructor matters here.
        new BroadcastSender(se);

        DisasterRecoveryPrefs pref = DisasterRecoveryPrefs.getInstance(getApplicationContext());
        Context context = getApplicationContext();
        DataCollectPreferences prefDataCol = new DataCollectPreferences(context, "com.v3d.vallelix.user_prefs");

        // The repository is initialized before any kernel lookup below. It is initialized again
        // under the lock if recovery runs.
        KernelRepository.init(getApplicationContext());
        boolean clientDataCollectionRuleEnable_FIXME = prefDataCol.isDataCollectEnabled();
        // A missing key yields -1, so a device with no stored status goes to the stopSelf branch.
        int kernelStatus = pref.preferences.getInt("com.v3d.zalveren.KEY_KERNEL_STATUS", -1);
        // Recover the kernel only for a stored status of 30 or 40 with data collection enabled, otherwise stop
        if (kernelStatus == 30 || kernelStatus == 40) {
            if (clientDataCollectionRuleEnable_FIXME) {
                // Recovery runs only when the kernel reports state 0. Any other state leaves the
                // service running without reinitializing the kernel.
                if (KernelHelper.getKernel().getKernelState() == 0) {
                    Context contextt = getApplicationContext();
                    // Repository init and kernel lookup run while holding the shared
                    // KernelHelper.lock, so they are serialized with other code that synchronizes
                    // on it.
                    synchronized (KernelHelper.lock){
                        KernelRepository.init(contextt);
                        KernelHelper.getKernel();
                    }
                    KernelHelper.init(this, false, null);
                }
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Callers that try to bind get this exception, so the service can only be used through
        // start requests.
        throw new UnsupportedOperationException("No binder available on this service");
    }

    @Override
    public final void onDestroy() {
        LogUtils.logInfo(TAG, "onDestroy()");
        super.onDestroy();
    }

    @Override
    public final void onLowMemory() {
        LogUtils.logInfo(TAG, "onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logInfo(TAG, "onStartCommand()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The system will not restart the service after it kills the process. Before Android
            // O, BaseService's own return value decides this.
            return START_NOT_STICKY;
        } else {
            return super.onStartCommand(intent, flags, startId);
        }

    }

    @Override
    public final void onTrimMemory(int level) {
        LogUtils.logInfo(TAG, "onTrimMemory(" + level + ")");
        super.onTrimMemory(level);
    }
}
