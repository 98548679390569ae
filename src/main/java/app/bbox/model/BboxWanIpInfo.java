/*
 * Immutable record of the WAN IP setup: address, type, and primary and secondary DNS addresses,
 * all kept as strings without parsing or validation.
 */
package app.bbox.model;

import gateway2.ApiResult2;

import alerting.query.StringBuilderUtils;

public final class BboxWanIpInfo implements ApiResult2 {
   public final String mIpAddress;
   public final String mType;
   public final String mPrimaryDnsAddress;
   public final String mSecondaryDnsAddress;

   public BboxWanIpInfo(String mIpAddress, String mType, String mPrimaryDnsAddress, String mSecondaryDnsAddress) {
      super();
      this.mIpAddress = mIpAddress;
      this.mType = mType;
      this.mPrimaryDnsAddress = mPrimaryDnsAddress;
      this.mSecondaryDnsAddress = mSecondaryDnsAddress;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder = builder.append("BboxWanIpInfo{mIpAddress='").append(this.mIpAddress).append("', mType='").append(this.mType).append("', mPrimaryDnsAddress='").append(this.mPrimaryDnsAddress).append("', mSecondaryDnsAddress='");
      // StringBuilderUtils.appendStrings takes the value and the closing text before the builder,
      // unlike StringAppendHelper.appendLongAndChar, which takes the builder first.
      return StringBuilderUtils.appendStrings(this.mSecondaryDnsAddress, "'}", builder);
   }
}
