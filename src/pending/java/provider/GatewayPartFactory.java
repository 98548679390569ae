package provider;

/**
 * Thresholds a home gateway (CPE) reading is judged against when its KPI part is built: the
 * Wi-Fi RSSI at 2.4 and 5 GHz and the PHY rate at 2.4 and 5 GHz. A null threshold is not set.
 */
public final class GatewayPartFactory {
    public final Long rssi24GHz;
    public final Long rssi5GHz;
    public final Long phyRate24GHz;
    public final Long phyRate5GHz;

    public GatewayPartFactory(Long rssi24GHz, Long rssi5GHz, Long phyRate24GHz, Long phyRate5GHz) {
        this.rssi24GHz = rssi24GHz;
        this.rssi5GHz = rssi5GHz;
        this.phyRate24GHz = phyRate24GHz;
        this.phyRate5GHz = phyRate5GHz;
    }
}
