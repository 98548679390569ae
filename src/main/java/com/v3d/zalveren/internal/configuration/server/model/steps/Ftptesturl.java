/*
 * Holds an FTP test step read from JSON by Gson, whose exposed fields take the keys given in each
 * SerializedName; the getters turn the raw bearer and direction strings into typed values and
 * return the other fields as read.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import network.BearerToken;

import app.kpi2.NetworkMappings;

public class Ftptesturl {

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
    @SerializedName("login")
    private String login;

    @Expose
    @SerializedName("password")
    private String password;

    @Expose
    @SerializedName("direction")
    private String direction = "";//up or do

    @Expose
    @SerializedName("size")
    private int size;

    /**
     * The bearer string is parsed again on each call instead of being stored as a typed value.
     */
    public BearerToken getBearer() {
        return NetworkMappings.GenerationConverter.parseGeneration(bearer);
    }

    /**
     * Matches ignoring case, so "UP" gives OUTGOING; a null, empty or other value falls through to
     * UNKNOWN.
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

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public int getSize() {
        return size;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }
}
