/*
 * Holds the version, brand id and app id used to start messaging, plus a callback; built from
 * properties, the version is always "5.26.0".
 */
package app.chat;

import com.evdedex.infra.InitEvdeDexProperties;

import listeners.ChatCallback;

public final class InitConfig {

    public String version;
    public final String appId;
    public final String brandId;
    public ChatCallback callback;

    /**
     * Argument order is version, brand id, then app id; this constructor leaves callback null.
     */
    public InitConfig(String str, String str2, String str3) {
        this.version = str;
        this.brandId = str2;
        this.appId = str3;
    }

    public InitConfig(InitEvdeDexProperties initEvdeDexProperties) {
        // The callback is set only by this constructor.
        this("5.26.0", initEvdeDexProperties.brandId, initEvdeDexProperties.appId);
        this.callback = initEvdeDexProperties.settings;
    }
}
