/*
 * Holds one immutable snapshot of gateway readings: a timestamp, one object per data group (device
 * info, memory, DNS timing, WAN IP, line capacity, xDSL counters and info, CPU, downstream and
 * upstream speed samples, connected clients) and a map of failed calls. All fields are public and
 * final, set once in the constructor and read directly by callers. Any part may be null, since
 * nothing here checks for it.
 */
package app.bbox.model;

import app.bbox.wan.LineCapacity;

import app.bbox.hosts.ClientList;

import gateway2.GatewayData;

import java.util.AbstractMap;
import java.util.Map;

import app.bbox.stats.SpeedSamples;

public final class Bbox implements GatewayData {
   /**
    * BboxBuilder fills this from System.currentTimeMillis(), so snapshots built there carry
    * wall-clock milliseconds.
    */
   public final long mTimestamp;
   public final BboxInfo mBboxInfo;
   public final BboxMemory mBboxMemory;
   public final BboxDnsStats mBboxDnsStats;
   public final BboxWanIpInfo mBboxWanIpInfo;
   public final LineCapacity mBboxWanIpStats;
   public final BboxWanXdslStats mBboxWanXdslStats;
   public final XdslInfo mBboxXdslInfo;
   public final BboxCpu mBboxCpu;
   public final SpeedSamples mBboxDownstream;
   public final SpeedSamples mBboxUpstream;
   public final ClientList mBboxAllConnectedDeviceInformation;
   /**
    * Raw Map holding the same reference the constructor received, so later changes to that map
    * show through here.
    */
   public final Map mMapOfFailedAPIs;

   /**
    * Stores each argument as given. The two SpeedSamples parameters, downstream then upstream,
    * share a type, so swapping them still compiles.
    */
   public Bbox(long timestamp, BboxInfo mBboxInfo, BboxMemory mBboxMemory, BboxDnsStats mBboxDnsStats, BboxWanIpInfo mBboxWanIpInfo, LineCapacity mBboxWanIpStats, BboxWanXdslStats mBboxWanXdslStats, XdslInfo mBboxXdslInfo, BboxCpu mBboxCpu, SpeedSamples mBboxDownstream, SpeedSamples mBboxUpstream, ClientList mBboxAllConnectedDeviceInformation, AbstractMap mMapOfFailedAPIs) {
      this.mTimestamp = timestamp;
      this.mBboxInfo = mBboxInfo;
      this.mBboxMemory = mBboxMemory;
      this.mBboxDnsStats = mBboxDnsStats;
      this.mBboxWanIpInfo = mBboxWanIpInfo;
      this.mBboxWanIpStats = mBboxWanIpStats;
      this.mBboxWanXdslStats = mBboxWanXdslStats;
      this.mBboxXdslInfo = mBboxXdslInfo;
      this.mBboxCpu = mBboxCpu;
      this.mBboxDownstream = mBboxDownstream;
      this.mBboxUpstream = mBboxUpstream;
      this.mBboxAllConnectedDeviceInformation = mBboxAllConnectedDeviceInformation;
      this.mMapOfFailedAPIs = mMapOfFailedAPIs;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // A null part prints as null, since StringBuilder.append(Object) writes that text for a null
      // reference.
      builder = builder.append("Bbox{mTimestamp=").append(this.mTimestamp).append(", mBboxInfo=").append(this.mBboxInfo).append(", mBboxMemory=").append(this.mBboxMemory).append(", mBboxDnsStats=").append(this.mBboxDnsStats).append(", mBboxWanIpInfo=").append(this.mBboxWanIpInfo).append(", mBboxWanIpStats=").append(this.mBboxWanIpStats).append(", mBboxWanXdslStats=").append(this.mBboxWanXdslStats).append(", mBboxXdslInfo=").append(this.mBboxXdslInfo).append(", mBboxCpu=").append(this.mBboxCpu).append(", mBboxDownstream=").append(this.mBboxDownstream).append(", mBboxUpstream=").append(this.mBboxUpstream).append(", mBboxAllConnectedDeviceInformation=").append(this.mBboxAllConnectedDeviceInformation).append(", mMapOfFailedAPIs=").append(this.mMapOfFailedAPIs).append('}');
      return builder.toString();
   }
}
