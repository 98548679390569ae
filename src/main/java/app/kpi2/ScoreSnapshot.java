package app.kpi2;

import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;

import java.util.ArrayList;

import app.config3.ConfigFactory;
import provider.GatewayPartFactory;

/**
 * A score context used during the score process.
 */
public class ScoreSnapshot {

    /**
     * The aggregated score
     */
    public static class AggregatedScore {

        /**
         * The timestamp
         */
        public final long mTimestamp;

        /**
         * The throughput
         */
        public final double mThroughput;

        /**
         * The total elapsed time (in ms)
         */
        public final long mTotalElapsedTime;

        /**
         * Constructor with parameters
         */
        public AggregatedScore(long timestamp, double throughput, long totalElapsedTime) {
            mTimestamp = timestamp;
            mThroughput = throughput;
            mTotalElapsedTime = totalElapsedTime;
        }

        /**
         * Convenient static method to aggregate a list of MScores
         */
        public static AggregatedScore aggregate(ArrayList<MScoreRawData> scores) {

            // An empty list yields null, so callers must handle a missing aggregate.
            if (!scores.isEmpty()) {

                //Keep the first score as base for metadata
                MScoreRawData base = scores.get(0);

                //Aggregate score
                long totalTransfered = 0;
                // Throughput uses summed activity time, not wall time. Example: 1000 bytes in 100
                // ms plus 3000 bytes in 300 ms gives 4000 bytes over 400 ms.
                long totalElapsed = 0;
                long mTotalElapsedTime = 0;

                for (MScoreRawData score : scores) {
                    totalTransfered += score.getBytesTransfered();
                    totalElapsed += score.getActivityTime();
                    // Takes the largest cumulative activity time rather than a sum of them.
                    mTotalElapsedTime = Math.max(mTotalElapsedTime, score.getTotalActivityTime());
                }

                //Compute throughput
                double throughput = ConfigFactory.computeThroughput(totalTransfered, totalElapsed);

                //Return AggregatedScore
                return new AggregatedScore(base.getTimestamp(), throughput, mTotalElapsedTime);
            }

            return null;
        }
    }

    /**
     * Constructor with params
     */
    public ScoreSnapshot(KpiProviderHost kpiProvider, GatewayPartFactory settings) {
        mKpiProvider = kpiProvider;
        mSettings = settings;
    }

    /**
     * The KPI provider
     */
    public final KpiProviderHost mKpiProvider;

    /**
     * The settings manager
     */
    public final GatewayPartFactory mSettings;
}
