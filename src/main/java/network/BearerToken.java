package network;

/**
 * Bearer norm of a radio technology; the "P" values are the enhanced step of their generation
 * (EDGE, HSPA, LTE-A). Stored by ordinal, so the order must stay.
 */
public enum BearerToken {
    UNKNOWN(Generation.UNKNOWN),
    WIFI(Generation.WIFI),
    NORM_GSM(Generation.NORM_GSM),
    NORM_2G(Generation.NORM_2G),
    NORM_2GP(Generation.NORM_2G),
    NORM_3G(Generation.NORM_3G),
    NORM_3GP(Generation.NORM_3G),
    NORM_4G(Generation.NORM_4G),
    NORM_4GP(Generation.NORM_4G),
    NORM_5G(Generation.NORM_5G),
    NORM_5GP(Generation.NORM_5G),
    NORM_5GPP(Generation.NORM_5G),
    // 5G standalone and non-standalone: the throughput steps' grouping (RouteUtils) copies a 5G step to both.
    NORM_5G_SA(Generation.NORM_5G),
    NORM_5G_NSA(Generation.NORM_5G);

    public final Generation generation;

    BearerToken(Generation generation) {
        this.generation = generation;
    }
}
