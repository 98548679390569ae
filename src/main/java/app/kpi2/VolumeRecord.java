/*
 * Immutable network volume sample for one app uid over a time window. It holds downloaded and
 * uploaded bytes plus the subscriber and slot. identifier() keys samples by uid, background mode,
 * connection type and roaming, and toString renders every field except slotId.
 */
package app.kpi2;

import app.window.StringAppendHelper;

public final class VolumeRecord {

  public final long beginDataInMillis;
  public final long endDataInMillis;
  public final int uid;
  public final int backgroundMode;
  public final int roaming;
  public final int connectionType;
  public final long downloadedBytes;
  public final long uploadedBytes;
  public final String subscriberId;
  /**
   * Boxed, so the slot may be null.
   */
  public final Integer slotId;

  /**
   * The parameters put connectionType before roaming, unlike the field order, so callers must pass
   * them in this order.
   */
  public VolumeRecord(
          final String subscriberId,
          final Integer slotId,
          final long beginDataInMillis,
          final long endDataInMillis,
          final int uid,
          final int backgroundMode,
          final int connectionType,
          final int roaming,
          final long downloadedBytes,
          final long uploadedBytes) {

    this.subscriberId = subscriberId;
    this.slotId = slotId;
    this.beginDataInMillis = beginDataInMillis;
    this.endDataInMillis = endDataInMillis;
    this.uid = uid;
    this.backgroundMode = backgroundMode;
    this.roaming = roaming;
    this.downloadedBytes = downloadedBytes;
    this.uploadedBytes = uploadedBytes;
    this.connectionType = connectionType;
  }

  /**
   * For example, uid 10123, backgroundMode 0, connectionType 1 and roaming 0 give "10123-0-1-0".
   * Records that differ only in bytes, times or subscriber share an identifier.
   */
  public String identifier() {
    // KPI can be separated on : [uid : backgroundMode : connectionType : roaming]
    return uid + "-" + backgroundMode + "-" + connectionType + "-" + roaming;
  }

  @Override
  public String toString() {

    final StringBuilder sb = new StringBuilder("ApplicationVolume{");
    sb.append("mSubscriberId='").append(subscriberId).append('\'');
    sb.append(", mBeginDataInMillis=").append(beginDataInMillis);
    sb.append(", mEndDataInMillis=").append(endDataInMillis);
    sb.append(", mUid=").append(uid);
    sb.append(", mBackgroundMode=").append(backgroundMode);
    sb.append(", mConnectionType=").append(connectionType);
    sb.append(", mRoaming=").append(roaming);
    sb.append(", mDownloadedBytes=").append(downloadedBytes);
    sb.append(", mUploadedBytes=");
    // The helper appends uploadedBytes and the closing brace and returns the finished string.
    return StringAppendHelper.appendLongAndChar(sb, uploadedBytes, '}');
  }
}
