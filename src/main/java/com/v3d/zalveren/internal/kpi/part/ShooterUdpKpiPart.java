/*
 * Holds the outcome figures of a UDP shooter test as a row of shooter_udp_kpipart: server counts,
 * peak and theoretical throughput, a multi-server list as text and a reached flag. ORMLite fills
 * the annotated fields when loading and assigns mId on insert, while other code sets the rest
 * through plain setters. Every measurement is a boxed value that stays null until set and is
 * stored as SQL NULL. toString assembles a quoted text dump through StringBuilderUtils, and
 * formatKpi returns null instead of text.
 */
package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import alerting.query.StringBuilderUtils;

/**
 * The table name comes from the public constant so other code can name the same table without
 * repeating the string.
 */
@DatabaseTable(tableName = ShooterUdpKpiPart.TABLE_NAME)
public class ShooterUdpKpiPart extends KpiPart {

    /**
     * TABLE schema
     */
    public static final String TABLE_NAME = "shooter_udp_kpipart";
    /**
     * Used by the id annotation below, so the column name is written once; changing it changes the
     * persisted schema.
     */
    public static final String FIELD_ID = "shooter_udp_part_id";

    /**
     * FIELDS
     */

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * Boxed Integer so a missing count stays null instead of defaulting to 0.
     */
    @DatabaseField(columnName = "shooter_udp_number_of_servers")
    private Integer mNumberOfServers = null;

    @DatabaseField(columnName = "shooter_udp_number_of_selected_servers")
    private Integer mNumberOfSelectedServers = null;

    @DatabaseField(columnName = "shooter_udp_number_of_used_servers")
    private Integer mNumberOfUsedServers = null;

    /**
     * Float, so a stored value keeps only single precision.
     */
    @DatabaseField(columnName = "shooter_udp_throughput_max")
    private Float mThroughputMax = null;

    @DatabaseField(columnName = "shooter_udp_max_theoretical_throughput")
    private Float mMaxTheoreticalThroughput = null;

    /**
     * Kept as one string; this class never splits or parses it.
     */
    @DatabaseField(columnName = "shooter_udp_multi_server_list")
    private String mMultiServerList = null;

    /**
     * Three states: true, false and null when never set.
     */
    @DatabaseField(columnName = "shooter_udp_max_throughput_reached")
    private Boolean mMaxThroughputReached = null;

    /**
     * GETTERS
     */

    @Override
    public int getId() {
        return mId;
    }

    public Float getMaxTheoreticalThroughput() {
        return mMaxTheoreticalThroughput;
    }

    public String getMultiServerList() {
        return mMultiServerList;
    }

    public Integer getNumberOfSelectedServers() {
        return mNumberOfSelectedServers;
    }

    public Integer getNumberOfServers() {
        return mNumberOfServers;
    }

    public Integer getNumberOfUsedServers() {
        return mNumberOfUsedServers;
    }

    public Float getThroughputMax() {
        return mThroughputMax;
    }

    /**
     * Returns the boxed flag; using it directly in a condition throws NullPointerException when it
     * is null.
     */
    public Boolean isMaxThroughputReached() {
        return mMaxThroughputReached;
    }

    /**
     * SETTERS
     */

    public void setMaxTheoreticalThroughput(Float maxTheoreticalThroughput) {
        mMaxTheoreticalThroughput = maxTheoreticalThroughput;
    }

    public void setMaxThroughputReached(Boolean maxThroughputReached) {
        mMaxThroughputReached = maxThroughputReached;
    }

    public void setMultiServerList(String multiServerList) {
        mMultiServerList = multiServerList;
    }

    public void setNumberOfSelectedServers(Integer numberOfSelectedServers) {
        mNumberOfSelectedServers = numberOfSelectedServers;
    }

    public void setNumberOfServers(Integer numberOfServers) {
        mNumberOfServers = numberOfServers;
    }

    public void setNumberOfUsedServers(Integer numberOfUsedServers) {
        mNumberOfUsedServers = numberOfUsedServers;
    }

    public void setThroughputMax(Float throughputMax) {
        mThroughputMax = throughputMax;
    }

    /**
     * Integer and Float fields go through StringBuilder.append(Object), so an unset value prints
     * as null; the reached flag is not part of this text.
     */
    @Override
    public String toString() {
        // The quote opened before the server list is closed by the suffix passed to appendStrings
        // below.
        StringBuilder builder = new StringBuilder("ShooterUdpKpiPart{mId=").append(mId)
                .append(", mNumberOfServers=").append(mNumberOfServers)
                .append(", mNumberOfSelectedServers=").append(mNumberOfSelectedServers)
                .append(", mNumberOfUsedServers=").append(mNumberOfUsedServers)
                .append(", mThroughputMax=").append(mThroughputMax)
                .append(", mMaxTheoreticalThroughput=").append(mMaxTheoreticalThroughput)
                .append(", mMultiServerList='");
        // appendStrings receives the server list, the closing "'}" and the builder, and returns
        // the finished text.
        return StringBuilderUtils.appendStrings(mMultiServerList, "'}", builder);
    }

    /**
     * Callers must cope with a null result, since this part produces no formatted KPI text.
     */
    @Override
    public String formatKpi() {
        return null;
    }
}
