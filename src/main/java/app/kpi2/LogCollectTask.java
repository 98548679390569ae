package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Collects one sample row per second while the mScore test runs (ScanThread starts it when the
 * "logs" parameter is on). Each run aggregates the raw data buffered since the previous run into
 * the row's elapsed time and throughput, adds the row to the collector's results (posted by
 * ShooterComputeTask under its "IFS;TIME_ELAPSED_MS;THROUGHPUT_KBPS;..." header) and reschedules
 * itself until the collector's scheduler is shut down.
 */
public final class LogCollectTask implements Runnable {

    public final ScanResultCollector collector;

    public LogCollectTask(ScanResultCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        ArrayList<MScoreRawData> scores = new ArrayList<>();
        synchronized (collector.pendingData) {
            for (Object data : collector.pendingData) {
                if (data != null) {
                    scores.add((MScoreRawData) data);
                }
            }
            collector.pendingData.clear();
        }

        ScoreSnapshot.AggregatedScore score = ScoreSnapshot.AggregatedScore.aggregate(scores);
        if (score != null) {
            // Only the columns this task has values for (elapsed time, throughput); the others
            // are left out, which the reader takes as absent.
            String row = ";" + score.mTotalElapsedTime + ";" + score.mThroughput + ";";
            synchronized (collector.scanResults) {
                collector.scanResults.add(row);
            }
        }

        synchronized (collector.scheduler) {
            if (!collector.scheduler.isShutdown()) {
                collector.scheduler.schedule(new LogCollectTask(collector), 1000L, TimeUnit.MILLISECONDS);
            }
        }
    }
}
