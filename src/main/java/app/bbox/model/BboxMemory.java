/*
 * Immutable pair of memory figures, total and free, as primitive longs.
 */
package app.bbox.model;

import gateway2.ApiResult2;

import app.window.StringAppendHelper;

public final class BboxMemory implements ApiResult2 {
   public final long mTotal;
   public final long mFree;

   /**
    * Stored as passed, with no check that free stays within total.
    */
   public BboxMemory(long mTotal, long mFree) {
      super();
      this.mTotal = mTotal;
      this.mFree = mFree;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      return StringAppendHelper.appendLongAndChar(builder.append("BboxMemory{mTotal=").append(this.mTotal).append(", mFree="), this.mFree, '}');
   }
}
