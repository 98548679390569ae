package app.bbox.hosts;

/** Radio figures of a Wi-Fi host: band ("2.4" or "5.0"), RSSI, MCS and rate, each possibly null. */
public final class ClientWifi {
    public final String band;
    public final Integer rssi;
    public final Integer mcs;
    public final Integer rate;

    public ClientWifi(String band, Integer rssi, Integer mcs, Integer rate) {
        this.band = band;
        this.rssi = rssi;
        this.mcs = mcs;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "ClientWifi{band='" + band + "', rssi=" + rssi + ", mcs=" + mcs + ", rate=" + rate + '}';
    }
}
