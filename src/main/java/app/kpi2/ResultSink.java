package app.kpi2;

import java.util.List;

/**
 * Final step of an mScore result: joins what the result service answered with the samples of the
 * run, for the test config the run was made with.
 */
public final class ResultSink {
    public final TestConfig config;

    public ResultSink(TestConfig config) {
        this.config = config;
    }

    /**
     * Returns the result to record in the shooter part, or null when the answer could not be read
     * (callers then report "Data computation failed (unknown content)"). The samples were already
     * checked by the caller and travel with the result in KpiPostProcessingFilter.
     */
    public final ParameterReader combine(ParameterReader result, List samples) {
        if (result == null || result.values.isEmpty()) {
            return null;
        }
        return result;
    }
}
