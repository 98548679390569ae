/*
 * Immutable record of seven gateway CPU counters (total, user, nice, system, IO, idle and IRQ),
 * kept as boxed Longs so any may be null; toString prints a null one as null.
 */
package app.bbox.model;

import gateway2.ApiResult2;

public final class BboxCpu implements ApiResult2 {
   /**
    * Unboxing any of these into a long when it is null throws NullPointerException.
    */
   public final Long mTotal;
   public final Long mUser;
   public final Long mNice;
   public final Long mSystem;
   public final Long mIO;
   public final Long mIdle;
   public final Long mIRQ;

   /**
    * All seven parameters share one type, so arguments in the wrong order still compile.
    */
   public BboxCpu(Long mTotal, Long mUser, Long mNice, Long mSystem, Long mIO, Long mIdle, Long mIRQ) {
      super();
      this.mTotal = mTotal;
      this.mUser = mUser;
      this.mNice = mNice;
      this.mSystem = mSystem;
      this.mIO = mIO;
      this.mIdle = mIdle;
      this.mIRQ = mIRQ;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder = builder.append("BboxCpu{mTotal=").append(this.mTotal).append(", mUser=").append(this.mUser).append(", mNice=").append(this.mNice).append(", mSystem=").append(this.mSystem).append(", mIO=").append(this.mIO).append(", mIdle=").append(this.mIdle).append(", mIRQ=").append(this.mIRQ).append('}');
      return builder.toString();
   }
}
