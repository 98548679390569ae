package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ScoringRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterRawData;
import com.v3d.zalveren.internal.kpi.rawdata.ShooterUDPRawData;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import alerting.log.LogUtils;
import app.config3.ConfigFactory;
import network.BearerToken;

/**
 * Runnable used to collect the transfered bytes.
 * Carries the totals of the previous runs to reconstruct total values.
 */
public final class RawDataTask implements Runnable {

    /** The MScore listener to notify score updates */
    public final MScoreListener mSink;
    /** The socket pool */
    public final SocketPool mReader;
    /** The score context */
    public final ScoreSnapshot mScoreContext;
    /** The schedule executor service */
    public final ScheduledExecutorService mScheduler;
    /** The test config */
    public final TestConfig mRun;
    /** The start time for this step */
    public final long mTestStart;
    /** The byte counter value at the start of this step */
    public final long mOffsetStart;
    /** The previous transfered bytes */
    public final long mLastTransfered;
    /** The previous elapsed time */
    public final long mLastElapsed;
    /** The finished state */
    public final boolean mFinished;

    /**
     * Default constructor
     * @param pSink the MScore listener to notify score updates
     * @param pReader the socket pool
     * @param pScoreCalculating the score context
     * @param pScheduler the schedule executor service
     * @param pRun the test config
     * @param pTestStart the starting time of the current run step
     * @param offsetStart the byte counter value at the start of the current run step
     * @param pLastTransfered the previous transfered bytes
     * @param pLastElapsed the previous elapsed time
     * @param pFinished the finished status
     */
    public RawDataTask(MScoreListener pSink,
            SocketPool pReader,
            ScoreSnapshot pScoreCalculating,
            ScheduledExecutorService pScheduler,
            TestConfig pRun,
            long pTestStart,
            long offsetStart,
            long pLastTransfered,
            long pLastElapsed,
            boolean pFinished) {
        mSink = pSink;
        mReader = pReader;
        mScoreContext = pScoreCalculating;
        mScheduler = pScheduler;
        mRun = pRun;
        mTestStart = pTestStart;
        mOffsetStart = offsetStart;
        mLastTransfered = pLastTransfered;
        mLastElapsed = pLastElapsed;
        mFinished = pFinished;
    }

    @Override
    public void run() {

        //Set name
        Thread.currentThread().setName("SCHEDULE_MSCORE_RawDataTask_" + System.currentTimeMillis());

        // One clock reading serves as the raw data timestamp, the start time of the next step and
        // the base for measuring how long this run took.
        long currentTime = System.currentTimeMillis();

        final long transfered = mReader.getBytes(mRun.isDownload());
        // The pool counter is cumulative, so the step's bytes are the difference from its value at
        // step start. Example: offset 5000 and counter 8000 give 3000 bytes this step; with 10000
        // from earlier steps the total is 13000.
        final long transferedSinceStart = transfered - mOffsetStart;
        final long transferedSinceTestStart = mLastTransfered + transferedSinceStart;

        //Compute elapsed time for this run step
        long eTime = currentTime - mTestStart;
        // Elapsed time accumulates across steps in the same way as the byte total.
        long elapsed = mLastElapsed + eTime;
        
        //Compute throughput for this run step
        double th = mFinished ? -1 : ConfigFactory.computeThroughput(transferedSinceStart, eTime);

        //Log current step
        StringBuilder sb = new StringBuilder();
        sb.append("Total=").append(transferedSinceTestStart).append(" & ").append(transferedSinceStart);
        sb.append(" bytes in ").append(eTime);
        sb.append("ms Th="+th+"kbs");
        LogUtils.logVerbose("MSCORE", sb.toString());

        //Compute percent from both the bytes amount and the time elapsed
        int sizePct = (int) (transferedSinceTestStart * 100 / mRun.getVolume());
        int timePct = (int) (elapsed * 100 / mRun.getTimeout());
        // Progress is whichever limit is closer. Example: 40% of the volume after 70% of the
        // timeout reports 70.
        int percent = Math.max(sizePct, timePct);

        //Limit percent to 100%
        percent = Math.min(100, percent);

        LogUtils.logVerbose("MSCORE", "percent volume: " + sizePct + " %");
        LogUtils.logVerbose("MSCORE", "percent time: " + timePct + " %");
        LogUtils.logVerbose("MSCORE", "Compute percent with transferred " + transferedSinceTestStart + " bytes and size " + mRun.getVolume() + " bytes -> " + percent + "% ");

        MScoreRawData rawData = null;

        int size = -1;

        // Only these three run types build raw data; any other type leaves rawData null and no
        // score is sent.
        switch (mRun.type) {
            case SCORING -> {
                size = 300;
                rawData = new ScoringRawData(currentTime, th, transferedSinceStart, eTime, elapsed, BearerToken.UNKNOWN, null, 0);
            }
            case SHOOTER -> {
                size = 300;
                rawData = new ShooterRawData(currentTime, th, transferedSinceStart, eTime, elapsed, BearerToken.UNKNOWN, null, 0);
            }
            case UDP_SHOOTER -> {
                size = 300;
                rawData = new ShooterUDPRawData(currentTime, th, transferedSinceStart, eTime, elapsed, BearerToken.UNKNOWN, null, 0);
            }
        }
        
        if (rawData != null) {
            mSink.onScore(percent, size, rawData);
        }

        //Check if bytes size reached or timeout
        boolean finished = mFinished;
        // The finished flag is handed on to every later task, so each limit check and onScoreError
        // fire at most once per chain.
        if (!finished) {

            // Strictly greater: reaching exactly the volume or the timeout does not finish.
            if (transferedSinceTestStart > mRun.getVolume()) {
                LogUtils.logInfo("MSCORE", "Transfer size reached" + " (" + transferedSinceTestStart + ")");
                finished = true;
                mSink.onScoreError();
            } else if (elapsed > mRun.getTimeout()) {
                LogUtils.logInfo("MSCORE", "Timeout reached" + " (" + elapsed + ")");
                finished = true;
                mSink.onScoreError();
            }
        }

        //Last part: synchronized block and reschedule only if scheduler not shutdown
        synchronized (mScheduler) {
            // The shutdown check and the schedule call run under the scheduler's monitor, so code
            // that shuts down while holding the same monitor cannot slip between them.
            if (!mScheduler.isShutdown()) {

                long rTime = System.currentTimeMillis() - currentTime;
                // Keeps a period of about 100 ms. Example: a 30 ms run gives a 70 ms delay; a run
                // longer than 100 ms gives 0.
                long nextPeriod = Math.max(0L, 100L - rTime);

                // Reschedule a new task
                LogUtils.logVerbose("MSCORE", "Took " + rTime
                        + " ms to execute MscoreRawDataTask. Next delay: " + nextPeriod + " ms.");

                // The next step starts at this step's time, with the raw counter as its offset and
                // the totals carried over, so no byte or millisecond is counted twice. Tasks keep
                // rescheduling even after finishing, until the scheduler is shut down.
                mScheduler.schedule(new RawDataTask(mSink, mReader, mScoreContext, mScheduler, mRun, currentTime, transfered, transferedSinceTestStart, elapsed, finished), nextPeriod, TimeUnit.MILLISECONDS);
            } else {
                LogUtils.logDebug("MSCORE", "rawDataScheduler was shutdown when trying to reschedule rawData task");
            }
        }
    }
}
