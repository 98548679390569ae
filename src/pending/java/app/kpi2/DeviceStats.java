package app.kpi2;

/**
 * Device-wide traffic record for one uid over a time window, tied to a subscriber and a SIM slot
 * (the global counterpart of VolumeRecord, without roaming).
 */
public final class DeviceStats {
    public final String subscriberId;
    public final Integer slotId;
    public final long beginDataInMillis;
    public final long endDataInMillis;
    public final int uid;
    public final int backgroundMode;
    public final int connectionType;
    public final long downloadedBytes;
    public final long uploadedBytes;

    public DeviceStats(String subscriberId, Integer slotId, long beginDataInMillis, long endDataInMillis, int uid,
                       int backgroundMode, int connectionType, long downloadedBytes, long uploadedBytes) {
        this.subscriberId = subscriberId;
        this.slotId = slotId;
        this.beginDataInMillis = beginDataInMillis;
        this.endDataInMillis = endDataInMillis;
        this.uid = uid;
        this.backgroundMode = backgroundMode;
        this.connectionType = connectionType;
        this.downloadedBytes = downloadedBytes;
        this.uploadedBytes = uploadedBytes;
    }

    /** Records with equal keys (uid, background mode, connection type) are merged by summing bytes. */
    public String identifier() {
        return uid + "-" + backgroundMode + "-" + connectionType;
    }
}
