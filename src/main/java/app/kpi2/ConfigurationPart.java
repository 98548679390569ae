/*
 * HTTP web service named "configuration" that records the kernel's configuration version and
 * replaces the endpoint set by the base class with the plugin's configuration URL when both plugin
 * and URL are non-null.
 */
package app.kpi2;

import com.v3d.zalveren.internal.plugin.ConfigurationPlugin;

import java.net.URL;

public final class ConfigurationPart extends HttpWebService {

	public final int configVersion;

	public ConfigurationPart(URL url, SdkConfig kernelConfig, LicenceSettings licence, ConfigurationPlugin configPlugin) {
		super("configuration", url, kernelConfig, licence);

		this.configVersion = kernelConfig.configurationVersion;

		if (configPlugin != null) {
			URL configurationUrl = configPlugin.getConfigurationURL();
			if (configurationUrl != null) {
				endpoint = configurationUrl.toString();
			}
		}
	}

	public static final class ConfigurationPartDescriptor extends RequestParameter {
	}
}
