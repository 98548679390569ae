/*
 * Gathers gateway data groups in public mutable fields, which callers fill in any order, and turns
 * them into an immutable Bbox on get(). The inherited cache map becomes the snapshot's failure
 * map.
 */
package app.bbox.model;

import app.bbox.wan.LineCapacity;

import app.bbox.hosts.ClientList;

import gateway2.GatewayData;

import app.bbox.stats.SpeedSamples;

public final class BboxBuilder extends GatewayData.GatewayDataCache {
   public BboxInfo bboxInfo;
   public BboxMemory memory;
   public BboxDnsStats dnsStats;
   public BboxWanIpInfo wanIpInfo;
   public XdslInfo xdslInfo;
   public BboxWanXdslStats wanXdslStats;
   public LineCapacity wanIpStats;
   public BboxCpu cpu;
   public SpeedSamples downstream;
   public SpeedSamples upstream;
   public ClientList connectedDevices;

   // Builds a snapshot only once the box info is known.
   @Override
   public final Object get() {
      if (this.bboxInfo != null) {
         // Each call makes a new Bbox stamped with the current time. Unset fields go in as null,
         // and the cache map is shared, not copied.
         return new Bbox(System.currentTimeMillis(), this.bboxInfo, this.memory, this.dnsStats, this.wanIpInfo, this.wanIpStats, this.wanXdslStats, this.xdslInfo, this.cpu, this.downstream, this.upstream, this.connectedDevices, this.cache);
      }
      return null;
   }
}
