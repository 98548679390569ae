package app.kpi2;

/**
 * Device-wide traffic of one bucket (all applications together) for one subscriber, the
 * counterpart of VolumeRecord without roaming: bytes down and up between two dates, for one
 * background mode and connection type.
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

  public DeviceStats(
          final String subscriberId,
          final Integer slotId,
          final long beginDataInMillis,
          final long endDataInMillis,
          final int uid,
          final int backgroundMode,
          final int connectionType,
          final long downloadedBytes,
          final long uploadedBytes) {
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

  /** Records of one uid, background mode and connection type are merged under this key. */
  public String identifier() {
    return uid + "-" + backgroundMode + "-" + connectionType;
  }
}
