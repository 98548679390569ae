package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import privacy.anonymous.AnonymousFilter2;
import speedtest2.AggregateResult;

/**
 * Builds the shooter KPI part of an mScore run: the test settings, the outcome code and, when the
 * result service answered, the result itself (filled by the reader's filler under the anonymous
 * filter).
 */
public final class KpiPartRecorder {
    public final TestConfig config;
    public final String sessionId;
    public final String daName;
    public final AnonymousFilter2 anonymousFilter;
    /**
     * Handed to the filler: whether the GeoIP fields of the result are copied.
     */
    public final boolean geoIp;

    public KpiPartRecorder(TestConfig config, String sessionId, String daName, AnonymousFilter2 anonymousFilter, boolean geoIp) {
        this.config = config;
        this.sessionId = sessionId;
        this.daName = daName;
        this.anonymousFilter = anonymousFilter;
        this.geoIp = geoIp;
    }

    /**
     * For post-processing, where the session id is read from the result itself (DA_SID) and the
     * config may be missing.
     */
    public KpiPartRecorder(TestConfig config, AnonymousFilter2 anonymousFilter) {
        this(config, null, config != null ? config.getDaName() : null, anonymousFilter, false);
    }

    /**
     * Copies the result into the part.
     */
    public final void recordPart(ShooterKpiPart part, ParameterReader result) {
        result.logger.fillKpiPart(part, result, config, anonymousFilter, geoIp);
    }

    /**
     * A part for a finished run: the test settings with the outcome code and message, the session
     * id, the elapsed time and the bytes the sockets moved; the result, when there is one, then
     * overwrites what it holds.
     */
    public final ShooterKpiPart createKpiPart(long startTime, long elapsedTime, AggregateResult socketResult, CodeMessage code, ParameterReader result) {
        ShooterKpiPart part = ShooterKpiPartFactory.createShooterKpiPart(config, code.message, code.code);
        part.setSid(sessionId);
        part.setTimeElapsed(elapsedTime);
        if (socketResult != null) {
            part.setVolume(socketResult.bufferedBytes);
        }
        if (result != null) {
            recordPart(part, result);
        }
        return part;
    }
}
