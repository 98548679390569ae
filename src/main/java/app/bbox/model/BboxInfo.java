/*
 * Immutable description of the gateway device: serial number, model, firmware version, uptime and
 * number of boots. Uptime and boot count are boxed Integers and may be null.
 */
package app.bbox.model;

import gateway2.ApiResult2;

public final class BboxInfo implements ApiResult2 {
   public final String mSerialNumber;
   public final String mModel;
   public final String mFirmwareVersion;
   public final Integer mUptime;
   public final Integer mNumberOfBoots;

   public BboxInfo(String mSerialNumber, String mModel, String mFirmwareVersion, Integer mUptime, Integer mNumberOfBoots) {
      super();
      this.mSerialNumber = mSerialNumber;
      this.mModel = mModel;
      this.mFirmwareVersion = mFirmwareVersion;
      this.mUptime = mUptime;
      this.mNumberOfBoots = mNumberOfBoots;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Each of the three strings is wrapped in single quotes, while the two counts print bare.
      // Splitting the appends over three statements does not change the output.
      builder = builder.append("BboxInfo{mSerialNumber='").append(this.mSerialNumber).append("', mModel='");
      builder = builder.append(this.mModel).append("', mFirmwareVersion='");
      builder = builder.append(this.mFirmwareVersion).append("', mUptime=").append(this.mUptime).append(", mNumberOfBoots=").append(this.mNumberOfBoots).append('}');
      return builder.toString();
   }
}
