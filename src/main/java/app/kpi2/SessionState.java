/*
 * Extends TicketSource with batch size, retry count and sample count values, a last-update date,
 * and the adding, recording, replacing and checking of events keyed by KpiMode and TestType.
 */
package app.kpi2;

import java.util.Date;

import app.test.KpiMode;
import app.test.TestType;

public interface SessionState extends TicketSource {
    void addEvents(KpiMode kpiMode, TestType... testTypes);

    int getBatchSize();

    int getRetryCount();

    int getSampleCount();

    boolean isEnabled(int value);

    boolean isSameCell(TestType testType, KpiMode kpiMode);

    void recordEvent(KpiMode kpiMode, TestType testType, Date date);

    void reset();

    void setBatchSize(int batchSize);

    void setLastUpdate(Date date);

    void setRetryCount(int retryCount);

    void setSampleCount(int sampleCount);

    void replaceEvent(TestType testType, KpiMode kpiMode);
}
