/*
 * Immutable triple of DNS response times (minimum, maximum and average), held as primitive ints so
 * none can be null.
 */
package app.bbox.model;

import gateway2.ApiResult2;

import app.window.StringAppendHelper;

public final class BboxDnsStats implements ApiResult2 {
   public final int mMinResponseTime;
   public final int mMaxResponseTime;
   public final int mAverageResponseTime;

   /**
    * Values are stored as passed, with no check that minimum <= average <= maximum.
    */
   public BboxDnsStats(int mMinResponseTime, int mMaxResponseTime, int mAverageResponseTime) {
      super();
      this.mMinResponseTime = mMinResponseTime;
      this.mMaxResponseTime = mMaxResponseTime;
      this.mAverageResponseTime = mAverageResponseTime;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The builder, the average and '}' go to StringAppendHelper.appendLongAndChar, and its
      // result is returned as the whole text.
      return StringAppendHelper.appendLongAndChar(builder.append("BboxDnsStats{mMinResponseTime=").append(this.mMinResponseTime).append(", mMaxResponseTime=").append(this.mMaxResponseTime).append(", mAverageResponseTime="), this.mAverageResponseTime, '}');
   }
}
