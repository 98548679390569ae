package app.kpi2;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Base JobService, initialises the SDK configuration before starting a job
 */
public abstract class BaseJobService extends JobService {

    /**
     * Builds a fresh SdkConfig and initialises SafeMode on every job start, before the subclass
     * hook runs. Final, so no subclass can skip this step.
     */
    @Override
    public final boolean onStartJob(JobParameters jobParams) {
        SdkConfig config = new SdkConfig(getApplicationContext());
        SafeMode.initialize(getApplicationContext(), config);
        return onStartJobProtected(jobParams);
    }

    /**
     * Only delegates; no SDK setup happens on stop.
     */
    @Override
    public final boolean onStopJob(JobParameters jobParams) {
        return onStopJobProtected(jobParams);
    }

    /**
     * Called when the job is stopped.
     * @param jobParams
     * @return
     */
    public abstract boolean onStopJobProtected(JobParameters jobParams);

    /**
     * Called when the job is started.
     * @param jobParams
     * @return
     */
    public abstract boolean onStartJobProtected(JobParameters jobParams);

}
