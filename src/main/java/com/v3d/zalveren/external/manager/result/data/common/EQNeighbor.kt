package com.v3d.zalveren.external.manager.result.data.common

import android.os.Parcelable
import java.io.Serializable

/**
 * Interface representing a cell information of a neighbor mobile cell.
 *
 * You will get [Radio2G], [Radio3G], [Radio4G] or [Radio5G] object depending on which technology
 * is used by this neighbor.
 */
interface EQNeighbor : Serializable, Parcelable{

    /**
     * Interface representing a cell information of a neighbor mobile cell that uses 3G technology.
     */
    interface Radio3G : Serializable, Parcelable

    /**
     * Interface representing a cell information of a neighbor mobile cell that uses 2G technology.
     */
    interface Radio2G : Serializable, Parcelable

    /**
     * Interface representing a cell information of a neighbor mobile cell that uses 4G technology.
     */
    interface Radio4G : Serializable, Parcelable

    /**
     * Interface representing a cell information of a neighbor mobile cell that uses 5G technology.
     */
    interface Radio5G : Serializable, Parcelable
}
