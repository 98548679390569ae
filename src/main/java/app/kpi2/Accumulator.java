package app.kpi2;

public final class Accumulator {

    public long total;
    public long firstValue;
    /** The byte count at which the transfers stop (DownloadTest/UploadTest read it). */
    public long limit;

    public final synchronized void addValue(long value) {
        total += value;
    }

    /**
     * Keeps only the first positive value; zero or negative values never set it.
     */
    public final synchronized void recordFirstValue(long value) {
        if (firstValue <= 0 && value > 0) {
            firstValue = value;
        }
    }
}
