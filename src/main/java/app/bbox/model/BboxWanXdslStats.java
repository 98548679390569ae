/*
 * Immutable set of xDSL error counters (FEC, CRC and HEC), each for the local and the remote end.
 */
package app.bbox.model;

import gateway2.ApiResult2;

import app.window.StringAppendHelper;

public final class BboxWanXdslStats implements ApiResult2 {
   public final long mLocalFEC;
   public final long mRemoteFEC;
   public final long mLocalCRC;
   public final long mRemoteCRC;
   public final long mLocalHEC;
   public final long mRemoteHEC;

   /**
    * Takes ints and widens each to long, so the sign is kept (for example, -1 becomes -1L) and no
    * value above Integer.MAX_VALUE can arrive through this constructor.
    */
   public BboxWanXdslStats(int mLocalFEC, int mRemoteFEC, int mLocalCRC, int mRemoteCRC, int mLocalHEC, int mRemoteHEC) {
      super();
      this.mLocalFEC = (long)mLocalFEC;
      this.mRemoteFEC = (long)mRemoteFEC;
      this.mLocalCRC = (long)mLocalCRC;
      this.mRemoteCRC = (long)mRemoteCRC;
      this.mLocalHEC = (long)mLocalHEC;
      this.mRemoteHEC = (long)mRemoteHEC;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The text lists the counters as FEC, CRC, HEC, with local before remote.
      return StringAppendHelper.appendLongAndChar(builder.append("BboxWanXdslStats{mLocalFEC=").append(this.mLocalFEC).append(", mRemoteFEC=").append(this.mRemoteFEC).append(", mLocalCRC=").append(this.mLocalCRC).append(", mRemoteCRC=").append(this.mRemoteCRC).append(", mLocalHEC=").append(this.mLocalHEC).append(", mRemoteHEC="), this.mRemoteHEC, '}');
   }
}
