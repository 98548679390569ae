/*
 * Gathers timing, received-byte and raw-sample data for one video streaming session and turns it
 * into the fields of a video KPI part. fillKpiPart reads the first list for buffering counts,
 * phase times and volumes. It then splits the second list by isBuffering to get latency and
 * throughput extremes and averages for each phase, and finally derives access, reproduction,
 * teardown, activity, volume and session values from the stored timestamps and byte counts.
 * updateRxBytes refreshes the current received-byte count.
 */
package app.kpi2;

import android.net.TrafficStats;

import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;
import com.v3d.zalveren.internal.kpi.part.EQPercentile;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQVideoRawData;

import java.util.ArrayList;

public final class VideoKpiAccumulator {
    /**
     * Samples in order: the first counts as initial buffering, and each later one counts as
     * rebuffering or playback.
     */
    public ArrayList bufferingRawData;
    /**
     * Samples whose latency, throughput, duration and volume feed the per-phase minimum, maximum
     * and average statistics.
     */
    public ArrayList reproductionRawData;
    public long accessRequestTime;
    public long accessResponseTime;
    public long firstPlayTime;
    public long playStartTime;
    public long sessionEnd;
    public long activityEnd;
    public long latencySamples;
    public long activityStart;
    /**
     * Received-byte baseline. The reported volume is currentRxBytes minus this value, or 0 when
     * the count has not grown.
     */
    public long initialRxBytes;
    public long currentRxBytes;
    public long sessionStart;
    /** Start of the buffering period in progress, 0 while playing. */
    public long bufferingSince;
    public EQPercentile bufferingPercentile;
    public EQPercentile reproductionPercentile;

    /**
     * Values that cannot be computed are simply not set on kpiPart. For example, the minimum and
     * maximum values of a phase need at least three samples of that phase.
     */
    public final void fillKpiPart(EQVideoKpiPart kpiPart) {
        ArrayList eQVideoRawDatas = this.bufferingRawData;
        int count = 0;
        long initialBufferingTime = 0L;
        long totalActivityTimeReproduction = 0L;
        long totalVolumeReproduction = 0L;
        long totalActivityTimeBuffering = 0L;
        long totalVolumeBuffering = 0L;
        for (int i = 0; i < eQVideoRawDatas.size(); i++) {
            EQVideoRawData eQVideoRawData = (EQVideoRawData) eQVideoRawDatas.get(i);
            // Only index 0 can be initial buffering. If it is playback, it is logged and dropped,
            // adding to neither total.
            if (i == 0) {
                if (eQVideoRawData.isBuffering()) {
                    initialBufferingTime = eQVideoRawData.getDuration();
                    totalVolumeBuffering += eQVideoRawData.getBytesTransfered();
                } else {
                    LogUtils.logError("V3D-EQ-VIDEO-SSM", "First raw data is not buffering. Weird Oo");
                }
            } else if (eQVideoRawData.isBuffering()) {
                // Later buffering samples are rebuffering events. Samples of buffering 800 ms,
                // playback 5000 ms and buffering 300 ms give count 1, initial 800, rebuffering
                // 300, buffering activity 1100 and playback 5000.
                count++;
                totalActivityTimeBuffering += eQVideoRawData.getDuration();
                totalVolumeBuffering += eQVideoRawData.getBytesTransfered();
            } else {
                totalActivityTimeReproduction += eQVideoRawData.getDuration();
                totalVolumeReproduction += eQVideoRawData.getBytesTransfered();
            }
        }
        kpiPart.setBufferingCount(count);
        kpiPart.setInitBufferingTime(initialBufferingTime);
        kpiPart.setActivityTimeBuffering(initialBufferingTime + totalActivityTimeBuffering);
        kpiPart.setRebufferingTime(totalActivityTimeBuffering);
        kpiPart.setVolumeBuffering(totalVolumeBuffering);
        kpiPart.setActivityTimeReproduction(totalActivityTimeReproduction);
        kpiPart.setVolumeReproduction(totalVolumeReproduction);
        eQVideoRawDatas = this.reproductionRawData;
        int bufferingSamples = 0;
        int bufferingRttCount = 0;
        int bufferingRttSum = 0;
        int reproductionSamples = 0;
        int reproductionRttCount = 0;
        int reproductionRttSum = 0;
        long rttMinBuffering = 0;
        long rttMaxBuffering = 0;
        long rttMinReproduction = 0;
        long rttMaxReproduction = 0;
        double throughputMaxBuffering = 0;
        long durationMaxBuffering = 0;
        long volumeMaxBuffering = 0;
        double throughputMinBuffering = 0;
        long durationMinBuffering = 0;
        long volumeMinBuffering = 0;
        double throughputMaxReproduction = 0;
        long durationMaxReproduction = 0;
        long volumeMaxReproduction = 0;
        double throughputMinReproduction = 0;
        long durationMinReproduction = 0;
        long volumeMinReproduction = 0;
        for (int i = 0; i < eQVideoRawDatas.size(); i++) {
            EQVideoRawData eQRawDataBase = (EQVideoRawData) ((EQRawDataBase) eQVideoRawDatas.get(i));
            if (eQRawDataBase.isBuffering()) {
                bufferingSamples++;
                // A bound of 0 means no value yet, so the first sample is always taken, even a
                // latency of -1. A negative bound is replaced by the next positive latency, and
                // non-positive latencies never replace a positive bound. For example, latencies
                // 40, -1 and 25 give minimum 25 and maximum 40.
                if (rttMinBuffering == 0 || (eQRawDataBase.getLatency().longValue() > 0 && (rttMinBuffering < 0 || rttMinBuffering > eQRawDataBase.getLatency()))) {
                    rttMinBuffering = eQRawDataBase.getLatency();
                }
                if (rttMaxBuffering == 0 || (eQRawDataBase.getLatency().longValue() > 0 && rttMaxBuffering < eQRawDataBase.getLatency())) {
                    rttMaxBuffering = eQRawDataBase.getLatency();
                }
                // Only -1 is excluded from the average, so 0 or other negative latencies still
                // count. With 40, -1 and 25 the sum is 65 over 2 samples.
                if (eQRawDataBase.getLatency().longValue() != -1) {
                    bufferingRttCount++;
                    bufferingRttSum = (int) (eQRawDataBase.getLatency().longValue() + ((long) bufferingRttSum));
                }
                // The duration and volume kept belong to the sample with the extreme throughput;
                // they are not separate extremes. As with latency, the first sample is always
                // taken.
                if (throughputMaxBuffering == 0 || (0 < eQRawDataBase.getThroughput() && throughputMaxBuffering < eQRawDataBase.getThroughput())) {
                    throughputMaxBuffering = eQRawDataBase.getThroughput();
                    durationMaxBuffering = eQRawDataBase.getDuration();
                    volumeMaxBuffering = eQRawDataBase.getBytesTransfered();
                }
                if (throughputMinBuffering == 0 || (0 < eQRawDataBase.getThroughput() && throughputMinBuffering > eQRawDataBase.getThroughput())) {
                    throughputMinBuffering = eQRawDataBase.getThroughput();
                    durationMinBuffering = eQRawDataBase.getDuration();
                    volumeMinBuffering = eQRawDataBase.getBytesTransfered();
                }
            } else {
                // Playback samples follow the same rules as the buffering branch above.
                reproductionSamples++;
                if (rttMinReproduction == 0 || (eQRawDataBase.getLatency().longValue() > 0 && (rttMinReproduction < 0 || rttMinReproduction > eQRawDataBase.getLatency()))) {
                    rttMinReproduction = eQRawDataBase.getLatency();
                }
                if (rttMaxReproduction == 0 || (eQRawDataBase.getLatency().longValue() > 0 && rttMaxReproduction < eQRawDataBase.getLatency())) {
                    rttMaxReproduction = eQRawDataBase.getLatency();
                }
                if (eQRawDataBase.getLatency().longValue() != -1) {
                    reproductionRttCount++;
                    reproductionRttSum = (int) (eQRawDataBase.getLatency().longValue() + ((long) reproductionRttSum));
                }
                if (throughputMaxReproduction == 0 || (0 < eQRawDataBase.getThroughput() && throughputMaxReproduction < eQRawDataBase.getThroughput())) {
                    throughputMaxReproduction = eQRawDataBase.getThroughput();
                    durationMaxReproduction = eQRawDataBase.getDuration();
                    volumeMaxReproduction = eQRawDataBase.getBytesTransfered();
                }
                if (throughputMinReproduction == 0 || (0 < eQRawDataBase.getThroughput() && throughputMinReproduction > eQRawDataBase.getThroughput())) {
                    throughputMinReproduction = eQRawDataBase.getThroughput();
                    durationMinReproduction = eQRawDataBase.getDuration();
                    volumeMinReproduction = eQRawDataBase.getBytesTransfered();
                }
            }
        }
        if (bufferingRttCount > 0) {
            // Integer division truncates, so a sum of 65 over 2 samples gives 32.
            kpiPart.setRttAverageBuffering((long) (bufferingRttSum / bufferingRttCount));
        }
        if (reproductionRttCount > 0) {
            kpiPart.setRttAverageReproduction((long) (reproductionRttSum / reproductionRttCount));
        }
        // Extremes are reported only with three or more samples in a phase. Throughput values
        // themselves are not set, only the duration and volume of the matching samples.
        if (reproductionSamples >= 3) {
            kpiPart.setRttMaxReproduction(rttMaxReproduction);
            kpiPart.setRttMinReproduction(rttMinReproduction);
            kpiPart.setActivityTimeMaxReproduction(durationMaxReproduction);
            kpiPart.setActivityTimeMinReproduction(durationMinReproduction);
            kpiPart.setVolumeMaxReproduction(volumeMaxReproduction);
            kpiPart.setVolumeMinReproduction(volumeMinReproduction);
        }
        if (bufferingSamples >= 3) {
            kpiPart.setRttMaxBuffering(rttMaxBuffering);
            kpiPart.setRttMinBuffering(rttMinBuffering);
            kpiPart.setActivityTimeMaxBuffering(durationMaxBuffering);
            kpiPart.setActivityTimeMinBuffering(durationMinBuffering);
            kpiPart.setVolumeMaxBuffering(volumeMaxBuffering);
            kpiPart.setVolumeMinBuffering(volumeMinBuffering);
        }
        // Service access time is the response time minus the request time; for example, 1000 and
        // 1350 give 350.
        if (this.accessRequestTime > 0 && this.accessResponseTime > 0) {
            kpiPart.setServiceAccessTime(this.accessResponseTime - this.accessRequestTime);
        }
        if (this.accessResponseTime > 0 && this.sessionEnd > 0) {
            // Clears the reproduction time first. One of the next two branches may set it again.
            kpiPart.setReproductionTime(null);
        }
        // Reproduction time runs from firstPlayTime to playStartTime, or to sessionEnd when
        // playStartTime is unset, minus rebuffering time. For example, first play 2000, end 12000
        // and rebuffering 300 give 9700.
        if (this.playStartTime > 0 && this.firstPlayTime > 0) {
            kpiPart.setReproductionTime((this.playStartTime - this.firstPlayTime) - totalActivityTimeBuffering);
        } else if (this.firstPlayTime > 0 && this.sessionEnd > 0) {
            kpiPart.setReproductionTime((this.sessionEnd - this.firstPlayTime) - totalActivityTimeBuffering);
        }
        if (this.playStartTime > 0 && this.sessionEnd > 0) {
            kpiPart.setTiredownTime(this.sessionEnd - this.playStartTime);
        }
        if (this.activityEnd > 0 && this.activityStart > 0) {
            kpiPart.setActivityTime(this.activityEnd - this.activityStart);
        }
        // totalVolumeBuffering is reused to hold the received-byte difference, which is 0 when
        // currentRxBytes is not above the baseline.
        if (this.initialRxBytes < this.currentRxBytes) {
            totalVolumeBuffering = this.currentRxBytes - this.initialRxBytes;
        } else {
            totalVolumeBuffering = 0;
        }
        kpiPart.setVolume(totalVolumeBuffering);
        // Session time is set without any check, so unset timestamps give 0 or a negative value.
        kpiPart.setSessionTime(this.sessionEnd - this.sessionStart);
        kpiPart.setPercentileBuffering(this.bufferingPercentile);
        kpiPart.setPercentileReproduction(this.reproductionPercentile);
    }

    /**
     * Prefers the per-UID receive counter for uid and falls back to the device-wide total.
     * TrafficStats returns -1 for an unsupported counter, and if both are unsupported,
     * currentRxBytes keeps its previous value.
     */
    public final void updateRxBytes(int uid) {
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        if (uidRxBytes != -1) {
            this.currentRxBytes = uidRxBytes;
            return;
        }
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        if (totalRxBytes != -1) {
            this.currentRxBytes = totalRxBytes;
        }
    }
}
