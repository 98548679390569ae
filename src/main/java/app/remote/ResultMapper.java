/*
 * Converts one collected Bbox result into a RawGateway made of device information, a status, a
 * list of connected devices, the timestamp and the map of failed APIs. Each section is filled only
 * when its source object is present; otherwise its values stay null. CPU usage is the one value
 * that depends on an earlier call: each result is kept in lastInfo and compared with the next one.
 * Callers must therefore pass results in time order through a single instance, and a null input
 * returns null.
 */
package app.remote;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

import app.bbox.model.Bbox;
import app.bbox.model.BboxCpu;
import app.bbox.model.BboxInfo;
import app.bbox.model.BboxMemory;
import app.bbox.model.BboxWanIpInfo;
import app.bbox.model.BboxWanXdslStats;
import app.bbox.hosts.ClientEntry;
import app.bbox.hosts.ClientList;
import app.bbox.hosts.ClientWifi;
import app.bbox.stats.SpeedSample;
import app.bbox.stats.SpeedSamples;
import app.bbox.wan.CapacityValues;
import app.bbox.wan.LineCapacity;
import gateway2.GatewayData;
import gateway3.RawGateway;
import gateway3.RawGatewayDataStatus;
import gateway3.RawGatewayDevice;
import gateway3.RawGatewayInformation;
import gateway3.RawGatewayStatus;
import gateway3.RawWirelessInformation;
import app.mapping.ResultMapping;

public final class ResultMapper extends ResultMapping {

    /** The previous call's result, the baseline of the CPU usage. */
    public GatewayData lastInfo;

    @Nullable
    @Override
    public final RawGateway convert(GatewayData result) {
        // A null result skips all of the mapping below and leads to the null return at the end.
        Bbox bboxBuilder = (Bbox) result;
        RawGatewayInformation information = null;
        RawGatewayStatus status = null;
        ArrayList<RawGatewayDevice> devices = null;

        Map failedApis = null;
        long timestamp = 0L;

        if (bboxBuilder != null) {
            BboxInfo deviceInfo = bboxBuilder.mBboxInfo;
            String serialNumber = deviceInfo.mSerialNumber;
            String model = deviceInfo.mModel;
            String firmwareVersion = deviceInfo.mFirmwareVersion;
            Integer uptime = deviceInfo.mUptime;
            Integer numberOfBoots = deviceInfo.mNumberOfBoots;
            // Counts reboots as boots minus one: 5 boots give 4 reboots, and a missing boot count
            // stays null.
            Integer numberOfReboots = numberOfBoots != null ? numberOfBoots - 1 : null;

            // 0: no WAN information, 1: unknown type, 2..9: known connection types
            int connectionType = 0;
            String primaryDnsServer = null;
            String secondaryDnsServer = null;
            String ipAddress = null;
            BboxWanIpInfo wanIpInfo = bboxBuilder.mBboxWanIpInfo;
            if (wanIpInfo != null) {
                String type = wanIpInfo.mType;
                // Once any WAN information is present, the type is at least 1, even if the type
                // string is null or not recognised.
                connectionType = 1;
                if (type != null) {
                    // Matching is exact and case-sensitive, so FTTH stays 1, and the codes do not
                    // follow the order of the checks: fttla is 4, while xdsl is 3.
                    if (type.equals("ftth")) {
                        connectionType = 2;
                    } else if (type.equals("fttla")) {
                        connectionType = 4;
                    } else if (type.equals("xdsl")) {
                        connectionType = 3;
                    } else if (type.equals("adsl")) {
                        connectionType = 5;
                    } else if (type.equals("adsl2")) {
                        connectionType = 6;
                    } else if (type.equals("adsl2+")) {
                        connectionType = 7;
                    } else if (type.equals("vdsl")) {
                        connectionType = 8;
                    } else if (type.equals("vdsl2")) {
                        connectionType = 9;
                    }
                }

                primaryDnsServer = wanIpInfo.mPrimaryDnsAddress;
                secondaryDnsServer = wanIpInfo.mSecondaryDnsAddress;
                ipAddress = wanIpInfo.mIpAddress;
            }

            RawGatewayDataStatus rawDownstreamStatus = null;
            RawGatewayDataStatus rawUpstreamStatus = null;
            LineCapacity lineCapacity = bboxBuilder.mBboxWanIpStats;
            if (lineCapacity != null) {
                CapacityValues downstreamCapacity = lineCapacity.downstream;

                Long downstreamErrorPackets = downstreamCapacity.packetsErrors;
                Long downstreamDiscardPackets = downstreamCapacity.packetsDiscards;
                // The line speed is multiplied by 1000 in the same way as the sample speeds below.
                Long downstreamLineSpeed = downstreamCapacity.lineSpeed * 1000L;
                Long downstreamAvailableBandwidth = null;
                SpeedSamples downSamples = bboxBuilder.mBboxDownstream;
                if (downSamples != null) {
                    ArrayList<SpeedSample> samples = downSamples.samples;
                    if (!samples.isEmpty()) {
                        // Only the newest sample is used: if the last speed is 12, the available
                        // bandwidth is 12000; an empty or missing sample list leaves it null.
                        downstreamAvailableBandwidth = samples.get(samples.size() - 1).speed * 1000L;
                    }
                }

                CapacityValues upstreamCapacity = lineCapacity.upstream;
                Long upstreamErrorPackets = upstreamCapacity.packetsErrors;
                Long upstreamDiscardPackets = upstreamCapacity.packetsDiscards;
                Long upstreamLineSpeed = upstreamCapacity.lineSpeed * 1000L;
                Long upstreamAvailableBandwidth = null;

                SpeedSamples upSamples = bboxBuilder.mBboxUpstream;
                if (upSamples != null) {
                    ArrayList<SpeedSample> samples = upSamples.samples;
                    if (!samples.isEmpty()) {
                        upstreamAvailableBandwidth = samples.get(samples.size() - 1).speed * 1000L;
                    }
                }

                // Both directions are built only when line capacity data exists; otherwise both
                // stay null in the status.
                rawDownstreamStatus = new RawGatewayDataStatus(downstreamErrorPackets, downstreamDiscardPackets, downstreamAvailableBandwidth, downstreamLineSpeed);
                rawUpstreamStatus = new RawGatewayDataStatus(upstreamErrorPackets, upstreamDiscardPackets, upstreamAvailableBandwidth, upstreamLineSpeed);
            }

            Double memoryUsage = null;
            BboxMemory memoryStats = bboxBuilder.mBboxMemory;
            if (memoryStats != null) {
                long total = memoryStats.mTotal;
                long free = memoryStats.mFree;
                // The guard avoids dividing by zero and keeps the result between 0 and 100;
                // otherwise usage stays null.
                if (total > 0 && free <= total) {
                    // Example: total 1000 and free 250 give 100 × 750 / 1000 = 75.0.
                    memoryUsage = (100D * (total - free)) / total;
                }
            }

            // cpu usage is computed from the counters' change since the previous result
            Double cpuUsage = null;
            BboxCpu cpuStats = bboxBuilder.mBboxCpu;
            GatewayData previous = (GatewayData) lastInfo;
            // The first call, or any call after a null result, has no baseline, so CPU usage stays
            // null.
            if (previous != null && cpuStats !=null) {
                BboxCpu oldCpuStats = ((Bbox) previous).mBboxCpu;
                if (oldCpuStats != null) {
                    Long total = cpuStats.mTotal;
                    Long previousTotal = oldCpuStats.mTotal;
                    Long idle = cpuStats.mIdle;
                    Long previousIdle = oldCpuStats.mIdle;
                    // When neither counter has moved, usage is set to 0 instead of dividing 0 by
                    // 0.
                    if (!total.equals(previousTotal) || !idle.equals(previousIdle)) {
                        int delta_total = (int) Math.abs(previousTotal - total);
                        int delta_idle = (int) Math.abs(previousIdle - idle);
                        int delta_used = delta_total + delta_idle;
                        // Example: total going from 1000 to 1300 and idle going from 400 to 500
                        // give deltas of 300 and 100, so usage is 100 × 300 / 400 = 75.0.
                        cpuUsage = (100D * delta_total) / delta_used;
                    } else {
                        cpuUsage = 0D;
                    }
                }
            }

            Long localCrc = null;
            Long remoteCrc = null;
            Long localHec = null;
            Long remoteHec = null;

            BboxWanXdslStats wanXdslStats = bboxBuilder.mBboxWanXdslStats;
            // Without xDSL stats, all four CRC and HEC counters stay null.
            if (wanXdslStats != null) {
                localCrc = wanXdslStats.mLocalCRC;
                remoteCrc = wanXdslStats.mRemoteCRC;
                localHec = wanXdslStats.mLocalHEC;
                remoteHec = wanXdslStats.mRemoteHEC;
            }
            ClientList clientList = bboxBuilder.mBboxAllConnectedDeviceInformation;
            if (clientList != null) {
                ArrayList<ClientEntry> connectedDevices = clientList.clients;
                ArrayList<ClientEntry> clients = new ArrayList<>(connectedDevices);
                ArrayList<ClientEntry> connectedClients = new ArrayList<>();
                for (ClientEntry client : clients) {
                    // A client whose status is 0 is left out of the device list.
                    if (client.status != 0) {
                        connectedClients.add(client);
                    }
                }

                // devices stays null when there is no client list, but becomes an empty list when
                // a client list exists and no client is connected.
                devices = new ArrayList<>();
                for (ClientEntry result1 : connectedClients) {

                    RawWirelessInformation wirelessInformation = null;
                    ClientWifi wifi = result1.wifi;
                    if (wifi != null) {
                        // 1: 2.4 GHz, 2: 5 GHz, 3: unknown band
                        int wireless = 3;
                        // The band must match 2.4 or 5.0 exactly, ignoring case, so a band of 5
                        // maps to 3.
                        if (wifi.band.equalsIgnoreCase("2.4")){
                            wireless = 1;
                        } else if (wifi.band.equalsIgnoreCase("5.0")) {
                            wireless = 2;
                        }
                        Integer rssi = wifi.rssi;
                        Integer mcs = wifi.mcs;
                        Integer bitRate = wifi.rate;
                        wirelessInformation = new RawWirelessInformation(wireless, rssi, mcs, bitRate);
                    }

                    String hostName = result1.hostname;
                    String resultLinkType = result1.linkType.toLowerCase();
                    // 1: unknown, 2: ethernet, 3: wifi, 4: plc
                    int linkType = 1;
                    // The checks use substring matching on the lower-cased type, and the first
                    // match wins: WiFi-5 gives 3, and a type containing both ethernet and wifi
                    // gives 2.
                    if (resultLinkType.contains("ethernet")) {
                        linkType = 2;
                    } else if (resultLinkType.contains("wifi")) {
                        linkType = 3;
                    } else if (resultLinkType.contains("plc")) {
                        linkType = 4;
                    }
                    String localIp = result1.ipAddress;
                    String macAddress = result1.macAddress;
                    devices.add(new RawGatewayDevice(hostName, linkType, localIp, macAddress, wirelessInformation));
                }

            }

            information = new RawGatewayInformation(serialNumber, model, firmwareVersion, uptime, numberOfReboots, connectionType, primaryDnsServer, secondaryDnsServer, ipAddress);
            status = new RawGatewayStatus(cpuUsage, memoryUsage, localCrc, remoteCrc, localHec, remoteHec, rawDownstreamStatus, rawUpstreamStatus);
            timestamp = bboxBuilder.mTimestamp;
            failedApis = bboxBuilder.mMapOfFailedAPIs;
        }

        // The baseline is replaced on every call, and a null result clears it.
        lastInfo = bboxBuilder;

        // information is set only when the input was non-null, so a null input returns null.
        if (information != null) {
            return new RawGateway(information, status, devices, timestamp, failedApis);
        } else {
            return null;
        }
    }
}
