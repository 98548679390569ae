/*
 * Holds the service endpoints and connection flags for one environment. The constructor loads them
 * from PreferenceStore under that environment: strings default to null, fullConnectionFlowRequired
 * to true and autoMessagesEnabled to false, so an environment with nothing stored starts with no
 * endpoints. isValid reports whether the seven endpoints a connection needs are all known.
 * applyUpdate takes one service's value from a map, writes it to the store and to the matching
 * field, and reports whether it differs from a prior value the caller passes in.
 */
package dispatch;


import java.util.HashMap;

import storage.PreferenceStore;

public final class ServiceConfig {

    public String leCdnVersion;
    public String msgHistUrl;
    public String eventManagerUrl;
    public String leCdnDomain;
    public String acCdnDomain;
    public String acCdnVersion;
    /**
     * Second part of every PreferenceStore key this class reads or writes, so each environment
     * keeps its own set of values.
     */
    public final String environment;

    public String asyncMessagingEndpoint;
    /**
     * Read once in the constructor; applyUpdate never touches it, so only a new instance sees a
     * stored change.
     */
    public final boolean autoMessagesEnabled;
    public String tokenizerUrl;
    public String idpUrl;
    public String pusherUrl;
    public String otelDomain;

    public String swiftUrl;
    public boolean fullConnectionFlowRequired;
    public boolean updated;
    /** Set for a connection the push path opens (GetPendingProactiveMessagesCommand) before it connects. */
    public boolean persistent;


    public ServiceConfig(String environment) {
        this.environment = environment;
        //load cached access urls
        this.asyncMessagingEndpoint = PreferenceStore.getInstance().getString("asyncMessagingEnt", environment, (String) null);
        this.tokenizerUrl = PreferenceStore.getInstance().getString("tokenizer", environment, (String) null);
        this.idpUrl = PreferenceStore.getInstance().getString("idp", environment, (String) null);
        this.pusherUrl = PreferenceStore.getInstance().getString("pusher", environment, (String) null);

        this.acCdnDomain = PreferenceStore.getInstance().getString("acCdnDomain", environment, (String) null);
        this.leCdnDomain = PreferenceStore.getInstance().getString("leCdnDomain", environment, (String) null);
        this.swiftUrl = PreferenceStore.getInstance().getString("swift", environment, (String) null);
        this.msgHistUrl = PreferenceStore.getInstance().getString("msgHist", environment, (String) null);
        this.eventManagerUrl = PreferenceStore.getInstance().getString("eventManager", environment, (String) null);
        this.otelDomain = PreferenceStore.getInstance().getString("otelDomainConsumerSdk", environment, (String) null);
        this.acCdnVersion = PreferenceStore.getInstance().getString("ac_cdn_version_key", environment, (String) null);
        this.leCdnVersion = PreferenceStore.getInstance().getString("le_cdn_version_key", environment, (String) null);
        // Defaults to true, so an environment that has never stored this flag asks for the full
        // connection flow.
        this.fullConnectionFlowRequired = PreferenceStore.getInstance().getBoolean("full_connection_flow_required_key", environment, true);
        this.autoMessagesEnabled = PreferenceStore.getInstance().getBoolean("auto_messages_enabled_key", environment, false);
    }

    /**
     * swiftUrl, eventManagerUrl, otelDomain and both CDN versions are not required here; for
     * example, with every field set except msgHistUrl, this returns false.
     */
    public final boolean isValid() {
        return asyncMessagingEndpoint != null
                && tokenizerUrl != null
                && idpUrl != null
                && pusherUrl != null
                && acCdnDomain != null
                && leCdnDomain != null
                && msgHistUrl != null;
    }

    /**
     * @return boolean indicating cached access urls have changed
     */
    public final boolean applyUpdate(HashMap<String, String> validServices, String serviceName, String env) {
        //set cache
        String protocol = validServices.get(serviceName);
        // A service missing from the map stores nothing, changes no field and counts as unchanged.
        if (protocol == null) return false;
        // The value is stored under this instance's environment, not under env, which serves only
        // as the prior value to compare against; it is written before any field is set.
        PreferenceStore.getInstance().putString(serviceName, environment, protocol);

        //set in memory
        final boolean changed = env != null && !protocol.equals(env);
        switch (serviceName) {
            case "asyncMessagingEnt":
                asyncMessagingEndpoint = protocol;
                break;
            case "tokenizer":
                tokenizerUrl = protocol;
                break;
            case "idp":
                idpUrl = protocol;
                break;
            case "pusher":
                pusherUrl = protocol;
                break;
            case "swift":
                swiftUrl = protocol;
                break;
            case "msgHist":
                msgHistUrl = protocol;
                break;
            case "eventManager":
                eventManagerUrl = protocol;
                break;
            case "otelDomainConsumerSdk":
                otelDomain = protocol;
                break;
            default:
                // acCdnDomain and leCdnDomain are matched here; any other name, such as a CDN
                // version key, is stored but changes no field.
                if(serviceName.equals("acCdnDomain")) acCdnDomain = protocol;
                else if(serviceName.equals("leCdnDomain")) leCdnDomain = protocol;
                break;
        }
        // True only when env is non-null and differs, e.g. env "host1" with a new value "host2";
        // when env is null the result is false even though the value was just stored.
        return changed;
    }
}
