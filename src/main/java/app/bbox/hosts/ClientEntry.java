package app.bbox.hosts;

/**
 * One host of the box's host list: its name, link type text (ethernet/wifi/plc...), addresses, its
 * status (0 when not connected, as ResultMapper filters) and, for a Wi-Fi host, its radio figures.
 */
public final class ClientEntry {
    public final String hostname;
    public final String linkType;
    public final String ipAddress;
    public final String macAddress;
    public final int status;
    public final ClientWifi wifi;

    public ClientEntry(String hostname, String linkType, String ipAddress, String macAddress, int status, ClientWifi wifi) {
        this.hostname = hostname;
        this.linkType = linkType;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.status = status;
        this.wifi = wifi;
    }

    @Override
    public String toString() {
        return "ClientEntry{hostname='" + hostname + "', linkType='" + linkType + "', ipAddress='" + ipAddress
                + "', macAddress='" + macAddress + "', status=" + status + ", wifi=" + wifi + '}';
    }
}
