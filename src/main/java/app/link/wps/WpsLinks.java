/*
 * Holds two read-only lookup tables, one for WPS activation and one for 5 GHz activation. Each
 * maps the keys "LB4" through "LB7" to a Link whose only destination is a simple-size, simple-mode
 * Webview whose URL is read from RemoteConfig.
 */
package app.link.wps;

import app.config4.RemoteConfig;

import com.orange.care.app.data.common.link.Webview;
import com.orange.care.core.model.link.Link;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class WpsLinks {
    /**
     * A key outside "LB4" to "LB7" yields null from get, so callers must handle a missing entry;
     * get("LB6") returns the link built from the "activate_wps_elbedex6_url" value.
     */
    @NotNull
    public static final Map<String, Link> wpsLinks;

    @NotNull
    public static final Map<String, Link> fiveGhzLinks;

    static {
        // The RemoteConfig reads run once, when the class is first initialized, so values that
        // change afterwards are not reflected in these maps; every other Webview and Link argument
        // is a fixed null or false.
        wpsLinks = MapsKt.mapOf(TuplesKt.to("LB4", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_wps_elbedex4_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB5", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_wps_elbedex5_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB6", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_wps_elbedex6_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB7", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_wps_elbedex7_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)));
        // Same shape and keys as wpsLinks, but each URL is read from the matching 5 GHz config
        // key.
        fiveGhzLinks = MapsKt.mapOf(TuplesKt.to("LB4", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_5ghz_elbedex4_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB5", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_5ghz_elbedex5_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB6", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_5ghz_elbedex6_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)), TuplesKt.to("LB7", new Link(null, null, null, new Webview(RemoteConfig.getString("activate_5ghz_elbedex7_url"), null, null, false, Webview.DisplaySize.simple, Webview.DisplayMode.simple, null, false, false, null), null, null, false, null, null)));
    }
}
