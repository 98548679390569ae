/*
 * Holds a throughput test step read from JSON by Gson under the keys in each SerializedName;
 * bearer and direction are turned into typed values on each call, the socket count is kept at one
 * or more, and the other fields are returned as read.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import network.BearerToken;

import app.kpi2.NetworkMappings;

public class Throughputtesturl {

    @Expose
    @SerializedName("timeout")
    private int timeout;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("bearer")
    private String bearer;

    @Expose
    @SerializedName("direction")
    private String direction = "";//up , do

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("contenttype")
    private int contenttype;

    @Expose
    @SerializedName("size")
    private int size;

    @Expose
    @SerializedName("socket")
    private int socket;

    public BearerToken getBearer() {
        return NetworkMappings.GenerationConverter.parseGeneration(bearer);
    }

    public int getContenttype() {
        return contenttype;
    }

    /**
     * "do" and "up" match ignoring case; a null, empty or other value gives UNKNOWN.
     */
    public EQDirection getDirection() {
        if ("do".equalsIgnoreCase(direction)) {
            return EQDirection.INCOMING;
        } else if ("up".equalsIgnoreCase(direction)) {
            return EQDirection.OUTGOING;
        } else {
            return EQDirection.UNKNOWN;
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * A missing socket key leaves 0, and 0 or a negative count reads as 1, so callers always get
     * at least one socket, while a configured 4 stays 4.
     */
    public int getSocket() {
        return Math.max(socket, 1);
    }

    public int getTimeout() {
        return timeout;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
