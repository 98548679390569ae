package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;

/**
 * IP address KPI part: the private address the device used on its active network and its protocol.
 */
@DatabaseTable(tableName = EQIpAddressKpiPart.TABLE_NAME)
public class EQIpAddressKpiPart extends KpiPart {
    public static final String TABLE_NAME = "ipaddress_kpipart";
    public static final String FIELD_ID = "ipaddress_part_id";

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;
    @DatabaseField(columnName = "ipaddress_private_ip_address")
    private String mPrivateIpAddress;
    @DatabaseField(columnName = "ipaddress_protocol_private_ip_address")
    private EQIpProtocol mProtocolPrivateIpAddress;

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
    public EQIpProtocol getProtocolPrivateIpAddress() { return mProtocolPrivateIpAddress; }
    public void setProtocolPrivateIpAddress(EQIpProtocol protocol) { mProtocolPrivateIpAddress = protocol; }

    @Override
    public String toString() {
        return String.valueOf(mPrivateIpAddress);
    }
}
