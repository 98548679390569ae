package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wi-Fi settings: the IP address lookup (URL, cache duration, public IP and provider), and the device capabilities used to rate the link.
 */
public class Wifi {
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("cache_duration")
    private Integer cacheDuration;
    @Expose
    @SerializedName("ip_address")
    private boolean ipAddress;
    @Expose
    @SerializedName("internet_service_provider")
    private boolean internetServiceProvider;
    @Expose
    @SerializedName("device_capabilities")
    private DeviceCapabilities deviceCapabilities;

    public String getUrl() {
        return url;
    }

    public Integer getCacheDuration() {
        return cacheDuration;
    }

    public boolean hasIpAddress() {
        return ipAddress;
    }

    public boolean hasInternetServiceProvider() {
        return internetServiceProvider;
    }

    public DeviceCapabilities getDeviceCapabilities() {
        return deviceCapabilities;
    }
}
