/*
 * Copies one test run's results, read by key from a ParameterReader, into a ShooterKpiPart. These
 * cover identifiers, TCP and round-trip statistics, throughput and percentile figures, host load,
 * root-cause percentages, a score and fifteen custom strings. Most keys go straight through the
 * reader's typed getters into the matching setter. A few values are derived: the result URL is
 * built from the session id and test type, one percentage is rounded, and the score is parsed,
 * normalized and rounded by hand. Source IP and GeoIP fields are written only when the anonymity
 * filter or the boolean flag permits.
 */
package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import app.analytics.DataAnalyticsHelper;

import privacy.anonymous.AnonymousFilter;
import privacy.anonymous.AnonymousFilter2;

public final class ShooterKpiFiller extends DataAnalyticsHelper implements KpiPartFiller {
    @Override // provider.KpiPartFiller
    public final void fillKpiPart(ShooterKpiPart shooterKpiPart, ParameterReader parameterReader, TestConfig testConfig, AnonymousFilter2 connectionHandlerHolder, boolean z) {
        // Session id and test type are held in locals because they feed both their own setters and
        // the result URL built further down.
        String string = parameterReader.getString("DA_SID");
        String string2 = parameterReader.getString("TEST");
        shooterKpiPart.setDateMscore(parameterReader.getString("DATE"));
        shooterKpiPart.setSid(string);
        shooterKpiPart.setTypeTest(string2);
        shooterKpiPart.setVolume(parameterReader.getLong("VOLUME_B"));
        // Destination address and port stay one combined string under a single key.
        shooterKpiPart.setIpPortDestination(parameterReader.getString("IP_DST:PORT_DST"));
        shooterKpiPart.setTcpCongestion(parameterReader.getString("TCP_CONG"));
        shooterKpiPart.setTimeElapsed(parameterReader.getLong("TIME_ELAPSED_MS"));
        // Throughput is read as an Integer and widened to double, so 2048 becomes 2048.0. When the
        // getter returns null the setter is skipped, and the part keeps any throughput it already
        // held.
        Integer num = parameterReader.getInteger("THROUGHPUT_KBPS");
        if (num != null) {
            shooterKpiPart.setThroughput(num.doubleValue());
        }
        // Keys starting with '#' are counts and are read as Integer, here for segments,
        // acknowledgements and three kinds of retransmission.
        shooterKpiPart.setSegmentsOut(parameterReader.getInteger("#SEG"));
        shooterKpiPart.setAcknowledgementsIn(parameterReader.getInteger("#ACK"));
        shooterKpiPart.setRetransmitted(parameterReader.getInteger("#RETRANS"));
        shooterKpiPart.setRetransmittedSack(parameterReader.getInteger("#RETRANS_SACK"));
        shooterKpiPart.setRetransmittedRto(parameterReader.getInteger("#RETRANS_RTO"));
        shooterKpiPart.setUserAgent(parameterReader.getString("USER_AGENT"));
        // The result URL is not read from the reader; the helper builds it from the session id,
        // the test type and the test config.
        shooterKpiPart.setUrlResult(DataAnalyticsHelper.buildChartUrl(string, string2, testConfig));
        shooterKpiPart.setTcpOptions(parameterReader.getString("TCP_OPTIONS"));
        // Units named by the key suffixes (_B, _MS, _KBPS, _PERCENT) are kept as delivered;
        // nothing in this method converts between them.
        shooterKpiPart.setInitialReceiverWindowSize(parameterReader.getLong("INIT_RWIN_B"));
        shooterKpiPart.setMaximumReceiverWindowSize(parameterReader.getLong("MAX_RWIN_B"));
        shooterKpiPart.setNumberRtt(parameterReader.getInteger("NB_RTT"));
        shooterKpiPart.setRttMinimum(parameterReader.getLong("RTT_MIN_MS"));
        shooterKpiPart.setRttAverage(parameterReader.getLong("RTT_AVG_MS"));
        shooterKpiPart.setRttMaximum(parameterReader.getLong("RTT_MAX_MS"));
        shooterKpiPart.setJitterMinimum(parameterReader.getLong("JITTER_MIN_MS"));
        shooterKpiPart.setJitterAverage(parameterReader.getLong("JITTER_AVG_MS"));
        shooterKpiPart.setJitterMaximum(parameterReader.getLong("JITTER_MAX_MS"));
        shooterKpiPart.setNumberSyn(parameterReader.getInteger("NB_SYN"));
        shooterKpiPart.setNumberSynAck(parameterReader.getInteger("NB_SYNACK"));
        // The five root-cause percentages are copied as doubles without rounding, unlike
        // RETRANS_PERCENT further down.
        shooterKpiPart.setRootCauseAnalysisRwinPercent(parameterReader.getDouble("RCA_RWIN_PERCENT"));
        shooterKpiPart.setRootCauseAnalysisCongestionPercent(parameterReader.getDouble("RCA_CONGESTION_PERCENT"));
        shooterKpiPart.setRootCauseAnalysisStallPercent(parameterReader.getDouble("RCA_STALL_PERCENT"));
        shooterKpiPart.setRootCauseAnalysisRetransPercent(parameterReader.getDouble("RCA_RETRANS_PERCENT"));
        shooterKpiPart.setRootCauseAnalysisCwndPercent(parameterReader.getDouble("RCA_CWND_PERCENT"));
        shooterKpiPart.setTargetRtt(parameterReader.getLong("TARGET_RTT_MS"));
        shooterKpiPart.setAchievableThroughput(parameterReader.getDouble("ACHIEVABLE_THROUGHPUT_KBPS"));
        // Percentiles come in 10/50/90 triples: the throughput ones are doubles, while the RTT,
        // receive window, BIF and inter-ACK ones are longs.
        shooterKpiPart.setPercentile10Throughput(parameterReader.getDouble("PERCENTILE10_THROUGHPUT_KBPS"));
        shooterKpiPart.setPercentile50Throughput(parameterReader.getDouble("PERCENTILE50_THROUGHPUT_KBPS"));
        shooterKpiPart.setPercentile90Throughput(parameterReader.getDouble("PERCENTILE90_THROUGHPUT_KBPS"));
        shooterKpiPart.setPercentile10Rtt(parameterReader.getLong("PERCENTILE10_RTT_MS"));
        shooterKpiPart.setPercentile50Rtt(parameterReader.getLong("PERCENTILE50_RTT_MS"));
        shooterKpiPart.setPercentile90Rtt(parameterReader.getLong("PERCENTILE90_RTT_MS"));
        shooterKpiPart.setPercentile10Rwin(parameterReader.getLong("PERCENTILE10_RWIN_B"));
        shooterKpiPart.setPercentile50Rwin(parameterReader.getLong("PERCENTILE50_RWIN_B"));
        shooterKpiPart.setPercentile90Rwin(parameterReader.getLong("PERCENTILE90_RWIN_B"));
        shooterKpiPart.setPercentile10Bif(parameterReader.getLong("PERCENTILE10_BIF_B"));
        shooterKpiPart.setPercentile50Bif(parameterReader.getLong("PERCENTILE50_BIF_B"));
        shooterKpiPart.setPercentile90Bif(parameterReader.getLong("PERCENTILE90_BIF_B"));
        shooterKpiPart.setPercentile10Interack(parameterReader.getLong("PERCENTILE10_INTERACK_MS"));
        shooterKpiPart.setPercentile50Interack(parameterReader.getLong("PERCENTILE50_INTERACK_MS"));
        shooterKpiPart.setPercentile90Interack(parameterReader.getLong("PERCENTILE90_INTERACK_MS"));
        // Host-side figures follow: thread count and id, memory and CPU load, network throughput
        // in each direction and the number of tests.
        shooterKpiPart.setThreadsNumber(parameterReader.getInteger("#THREADS"));
        shooterKpiPart.setThreadId(parameterReader.getLong("TID"));
        shooterKpiPart.setMemoryLoadPercent(parameterReader.getDouble("MEM_PERCENT"));
        shooterKpiPart.setCpuLoadPercent(parameterReader.getDouble("CPU_PERCENT"));
        shooterKpiPart.setNetThroughputRx(parameterReader.getDouble("NET_THROUGHPUT_RX_KBPS"));
        shooterKpiPart.setNetThroughputTx(parameterReader.getDouble("NET_THROUGHPUT_TX_KBPS"));
        shooterKpiPart.setNumberTests(parameterReader.getInteger("#TESTS"));
        shooterKpiPart.setWorkingDirectory(parameterReader.getDouble("WD_PERCENT"));
        shooterKpiPart.setVarDirectory(parameterReader.getDouble("VAR_PERCENT"));
        shooterKpiPart.setMscoreVersion(parameterReader.getInteger("MSCORE_VERSION"));
        shooterKpiPart.setTcpState(parameterReader.getInteger("TCP_STATE"));
        shooterKpiPart.setTcpCaState(parameterReader.getInteger("TCP_CA_STATE"));
        shooterKpiPart.setRcaCause1(parameterReader.getString("RCA_CAUSE_1"));
        shooterKpiPart.setRcaCause2(parameterReader.getString("RCA_CAUSE_2"));
        shooterKpiPart.setRcaCause3(parameterReader.getString("RCA_CAUSE_3"));
        // This is the only percentage passed through roundDouble before it is stored.
        shooterKpiPart.setRetransmittedPercent(DataAnalyticsHelper.roundDouble(parameterReader.getDouble("RETRANS_PERCENT")));
        // Burst byte percentiles use the Integer getter, unlike the long-valued byte percentiles
        // above.
        shooterKpiPart.setPercentile10BurstUploadSentBytes(parameterReader.getInteger("PERCENTILE10_BURSTUL_SNT_B"));
        shooterKpiPart.setPercentile50BurstUploadSentBytes(parameterReader.getInteger("PERCENTILE50_BURSTUL_SNT_B"));
        shooterKpiPart.setPercentile90BurstUploadSentBytes(parameterReader.getInteger("PERCENTILE90_BURSTUL_SNT_B"));
        shooterKpiPart.setPercentile10BurstUploadReceivedBytes(parameterReader.getInteger("PERCENTILE10_BURSTUL_RCV_B"));
        shooterKpiPart.setPercentile50BurstUploadReceivedBytes(parameterReader.getInteger("PERCENTILE50_BURSTUL_RCV_B"));
        shooterKpiPart.setPercentile90BurstUploadReceivedBytes(parameterReader.getInteger("PERCENTILE90_BURSTUL_RCV_B"));
        shooterKpiPart.setPercentile10BurstDownloadSentBytes(parameterReader.getInteger("PERCENTILE10_BURSTDL_SNT_B"));
        shooterKpiPart.setPercentile50BurstDownloadSentBytes(parameterReader.getInteger("PERCENTILE50_BURSTDL_SNT_B"));
        shooterKpiPart.setPercentile90BurstDownloadSentBytes(parameterReader.getInteger("PERCENTILE90_BURSTDL_SNT_B"));
        shooterKpiPart.setJitterBufferUnderun(parameterReader.getInteger("#JITTER_BUFFER_UNDERRUN"));
        shooterKpiPart.setJitterBufferOverflow(parameterReader.getInteger("#JITTER_BUFFER_OVERFLOW"));
        shooterKpiPart.setProcessIdentifier(parameterReader.getInteger("PID"));
        // The score bypasses the typed getters: the raw value under SCORE is cast to String,
        // trimmed and parsed as a Float.
        Float f = null;
        try {
            // Any exception leaves the score null: a null value making trim throw, a non-String
            // value, or text that is not a number.
            f = Float.valueOf(((String) parameterReader.values.get("SCORE")).trim());
        } catch (Exception unused) {
        }
        // A parsed score is normalized and then rounded; with no score the part receives null
        // rather than keeping an old value. For example, " 3.5 " is trimmed to 3.5 before
        // normalizeScore sees it.
        shooterKpiPart.setMeanOpinionScore(f != null ? DataAnalyticsHelper.roundFloat(DataAnalyticsHelper.normalizeScore(f.floatValue())) : null);
        // The source address and port are written only when the anonymity filter allows public
        // IPs; otherwise the part's field is left as it was.
        if (connectionHandlerHolder.isAllowed(AnonymousFilter.IP_PUBLIC)) {
            shooterKpiPart.setIpPortSource(parameterReader.getString("IP_SRC:PORT_SRC"));
        }
        // The boolean parameter alone decides whether the three GeoIP fields are copied; when it
        // is false they are left as they were.
        if (z) {
            shooterKpiPart.setGeoIpAs(parameterReader.getString("GEOIP_AS"));
            shooterKpiPart.setGeoIpCountry(parameterReader.getString("GEOIP_COUNTRY"));
            shooterKpiPart.setGeoIpCity(parameterReader.getString("GEOIP_CITY"));
        }
        // Each of the fifteen custom strings is resolved by the helper from its numbered
        // DA_CUSTOM_FIELD key together with the reader and the test config.
        shooterKpiPart.setMscoreCustomString1(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_1", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString2(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_2", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString3(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_3", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString4(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_4", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString5(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_5", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString6(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_6", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString7(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_7", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString8(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_8", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString9(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_9", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString10(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_10", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString11(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_11", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString12(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_12", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString13(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_13", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString14(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_14", parameterReader, testConfig));
        shooterKpiPart.setMscoreCustomString15(DataAnalyticsHelper.getCustomField("DA_CUSTOM_FIELD_15", parameterReader, testConfig));
    }
}
