package com.v3d.zalveren.internal.plugin;

/**
 * Common type of the agent's plugins. The kernel instantiates each class named in the SDK
 * configuration's plugins list and keeps it only if it is a Plugin; the parts then pick the plugins
 * of the kind they use (ConfigurationPlugin, KpiEnrichmentPlugin, VelveDexPlugin).
 */
public interface Plugin {
}
