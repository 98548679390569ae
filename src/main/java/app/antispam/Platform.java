package app.antispam;

/**
 * Anti-spam platforms the SDK requests go to, chosen by the "ServerAddress" preference (address);
 * baseUrl is the host the requests name, title the token they carry.
 */
public enum Platform {
    PROD("prod.odial.net", "prod.odial.net", ""),
    /** The local backend stand-in (its TLS listener, see stubs/backend/Tls.java). */
    LOCAL("localhost:28643", "localhost:28643", "local");

    public final String address;
    public final String baseUrl;
    public final String title;

    Platform(String address, String baseUrl, String title) {
        this.address = address;
        this.baseUrl = baseUrl;
        this.title = title;
    }
}
