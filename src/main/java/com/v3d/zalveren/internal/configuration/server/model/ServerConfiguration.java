package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.kpi2.ConfigurationChange;

/**
 * Internal root configuration object
 */
public class ServerConfiguration implements ConfigurationChange {

    @Expose
    @SerializedName("response")
    private Response response;

    /** Configuration frame path (optionnal) */
    public String mPath;

    /** Configuration reception date */
    public long mConfigReceptionDate;

    public ServerConfiguration() {
        // Starts with an empty Response, so getResponse() is non-null unless the JSON sets
        // "response" to null.
        response = new Response();
    }

    /** Get the standard configuration */
    public Configuration getConfiguration() {
        return response.getConfiguration();
    }

    /** Returns protocol of portalurl */
    public String getProtocol() {
        // Each getPortalurl() call parses a new URL. The result is null when portalurl is missing
        // or malformed.
        return getConfiguration().getPortalurl() != null ? getConfiguration().getPortalurl().getProtocol() : null;
    }

    /** Returns the response tag */
    public Response getResponse() {
        return response;
    }

    /**
     * Check if one of configured service is enabled
     *
     * @return true if a service is enabled, false otherwise
     */

    public boolean hasOneServiceEnabled() {
        // A null section counts as disabled. Evaluation stops at the first clause that holds, so
        // later sections are not read once one service is found enabled.
        return (getConfiguration().getVoice() != null && getConfiguration().getVoice().getSlmVoice().isEnable()) ||
                (getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getSsm().isEnable()) ||
                (getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getOcm().isEnabled()) ||
                (getConfiguration().getApplication() != null && getConfiguration().getApplication().getSlm().isEnable()) ||
                (getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm().isEnable()) ||
                (getConfiguration().getCoverage() != null && getConfiguration().getCoverage().getSlm().isEnable()) ||
                (getConfiguration().getMscore() != null && getConfiguration().getMscore().isLauncher()) ||
                (getConfiguration().getNetstat() != null && getConfiguration().getNetstat().getSlm().isEnable()) ||
                (getConfiguration().getPdp() != null && getConfiguration().getPdp().getSlm().isEnable()) ||
                (getConfiguration().getTimebasedmonitoring() != null && getConfiguration().getTimebasedmonitoring().getService().size() > 0) ||
                getConfiguration().getTicket().isEnable() ||
                (getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm()!= null && getConfiguration().getApplicationStatistics().getSlm().isEnable()) ;
    }

    /**
     * Check configuration validity
     *
     * @return true if valid, false otherwise
     */
    public boolean isValid() {
        // Basic rule: if portalurl is specified
        return getConfiguration().getPortalurl() != null;
    }

}
