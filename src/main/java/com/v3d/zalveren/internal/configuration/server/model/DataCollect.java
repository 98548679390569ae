package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.android.library.core.configuration.RoamingMode;

/**
 * DataCollect section
 *
 */
public class DataCollect {

    @Expose
    @SerializedName("roaming")
    private RoamingMode mRoamingMode;

    @Expose
    @SerializedName("neighbor_cells")
    private Integer mNeighborCells;

    /**
     * Constructor
     */
    public DataCollect() {
        // Defaults apply when the section exists but omits a key: roaming OFF and 0 neighbor
        // cells. An explicit JSON null replaces them, which is why getNeighborCells() can return
        // null.
        mRoamingMode = RoamingMode.OFF;
        mNeighborCells = 0;
    }

    /** Get number of neighbor cells, can be null */
    public Integer getNeighborCells() {
        return mNeighborCells;
    }

    /** Get the roaming mode */
    public RoamingMode getRoamingMode() {
        return mRoamingMode;
    }
}
