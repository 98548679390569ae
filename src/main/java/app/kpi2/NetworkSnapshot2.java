package app.kpi2;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

/**
 * Container to keep the data base network.
 */
public final class NetworkSnapshot2 {

  public EQNetworkType mNetType;
  public String mCarrierName;
  public String mNetLabel;
  public int mPhoneCount;

  /**
   * Boxed, so it stays null until set.
   */
  public Integer mSignalQuality;
}
