package com.v3d.zalveren.internal.kpi.part;

/**
 * IP address KPI part: the private address the device used on its active network.
 */
public class EQIpAddressKpiPart extends KpiPart {
    private static final long serialVersionUID = 1L;

    private int mId;
    private String mPrivateIpAddress;

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    public String getPrivateIpAddress() { return mPrivateIpAddress; }
    public void setPrivateIpAddress(String privateIpAddress) { mPrivateIpAddress = privateIpAddress; }

    @Override
    public String toString() {
        return String.valueOf(mPrivateIpAddress);
    }
}
