/*
 * Service-side CoreApi stub that forwards each call to the kernel obtained from KernelHelper.
 * registerIdListener completes at once when a valid ID is already stored; otherwise it checks the
 * configured folder, syncs the data-collect flag and submits one license generation job at a time,
 * with failures routed through a LicenseErrorReporter. showNotification and registerCallback
 * initialize the kernel in foreground or background mode, wrapping the remote lifecycle handler in
 * a callback adapter.
 */
package app.kpi2;

import alerting.log.LogUtils;

import android.app.Notification;
import android.os.RemoteException;

import com.v3d.zalveren.ErrorImpl;
import app.error.ApiError;
import app.error.ApiWarning;

public final class KernelApiImpl extends CoreApi.Stub {

    public KernelApiImpl(){
    }

    /**
     * Calls the kernel's start and returns its result, so each call requests a start.
     */
    @Override
    public final boolean isStarted() {
        LogUtils.logVerbose("XQZ-EQ-KERNEL-API", "start()");
        return KernelHelper.getKernel().start();
    }

    @Override
    public final int getStatus() {
        final Kernel2 core = KernelHelper.getKernel();
        return core.getKernelState();
    }


    @Override
    public final void registerIdListener(final String dqaId, final DqaIdListener returnCallback) {
        final LicenseErrorReporter errorReporter = new LicenseErrorReporter(returnCallback);

        final Kernel2 core = KernelHelper.getKernel();
        final SdkConfig config = core.kernelConfig;
        final ManagerRegistry2 licenseManager = core.registry;

        // With a valid ID already in the stored settings, the listener completes immediately and
        // no license is generated.
        if (licenseManager != null && licenseManager.config.settings.loadSettings().isIdValid()) {
            try {
                returnCallback.onCompleted();
            } catch (RemoteException ex) {
                ex.getMessage();
            }
            return;
        }

        LogUtils.logVerbose("XQZ-EQ-KERNEL", "acceptCGU(pAnonymousMode: " + config.anonymous + ")");

        final String rootFolder = config.folder;
        // An empty folder sends warning 17000 to onError and ends the request before any state
        // changes.
        if (rootFolder.isEmpty()) {
            ApiWarning apiWarning = new ApiWarning(17000, "Missing equalone_config configuration file, see the documentation to implement it");
            try {
                returnCallback.onError(new ErrorImpl(apiWarning));
            } catch (RemoteException ex) {
                ex.getMessage();
            }
            return;
        }

        // Update DATA Collection
        final ConfigurationManager2 reader = core.settingsProvider;
        final boolean dataCollect;
        // A stored data_collect_enabled preference takes precedence over the config default; the
        // chosen value is then applied through setDataCollectEnabled.
        if (reader != null && reader.stateMonitor.prefs.contains("data_collect_enabled")) {
            dataCollect = reader.stateMonitor.prefs.isDataCollectEnabled();
        } else {
            dataCollect = config.dataCollect;
        }
        if (reader != null) {
            reader.stateMonitor.setDataCollectEnabled(dataCollect);
        }

        final KpiProviderHost providerManager = core.registry.getProviderManager();
        final KernelWorker kernelWorker = core.registry.config;
        final boolean anonymousMode = config.anonymous;
        LogUtils.logVerbose("XQZ-EQ-AGREEMENT", "Generate the license");
        final CancellableExecutor executor = kernelWorker.executor;
        // Only one license generation at a time
        if (executor.getActiveCount() > 0 && executor.getTaskCount() - executor.getCompletedTaskCount() > 0L) {
            errorReporter.reportError(new ApiError(6002, "A process already running"));
            return;
        }
        // RemoteKpiCallback and LicenseErrorCallback both receive errorReporter, so either path
        // can report to the listener.
        executor.submitWithErrorHandler(new LicenseGenerationTask(rootFolder, dqaId, kernelWorker.context, kernelWorker.settings, providerManager, new RemoteKpiCallback(kernelWorker, rootFolder, anonymousMode, errorReporter)), new LicenseErrorCallback(errorReporter));
    }

    @Override
    public final void showNotification(final RemoteLifecycle handler, final Notification notification) {
        // Foreground mode passes the notification. The kernel's configuration callback is set after
        // init and replaces any earlier one.
        final ForegroundCallbackAdapter foregroundCallback = new ForegroundCallbackAdapter(handler);
        KernelHelper.init(foregroundCallback, true, notification);
        KernelHelper.getKernel().configuration = foregroundCallback;
    }

    @Override
    public final void registerCallback(final RemoteLifecycle handler ) {
        final BackgroundCallbackAdapter foregroundCallback = new BackgroundCallbackAdapter(handler);
        // Background mode passes no notification.
        KernelHelper.init(foregroundCallback, false, null);
        KernelHelper.getKernel().configuration = foregroundCallback;
    }
}
