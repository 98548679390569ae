package app.kpi2;

import android.content.Context;

import app.error.ApiError;

/**
 * Licence generation for a DQA id, run on the kernel worker's executor. No licence server or
 * generator is part of this tree, so the task always refuses: the listener gets an error and no
 * licence is saved, and the kernel stays unlicensed.
 */
public final class LicenseGenerationTask implements Runnable {
    public final String rootFolder;
    public final String dqaId;
    public final Context context;
    public final LicenceSettings settings;
    public final KpiProviderHost providerManager;
    public final KpiListener2 listener;

    public LicenseGenerationTask(String rootFolder, String dqaId, Context context, LicenceSettings settings, KpiProviderHost providerManager, KpiListener2 listener) {
        this.rootFolder = rootFolder;
        this.dqaId = dqaId;
        this.context = context;
        this.settings = settings;
        this.providerManager = providerManager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Code -1 as for other executor failures (ErrorCallbackAdapter): no licence code is known.
        listener.onResult(new ApiError(-1, "License not granted"));
    }
}
