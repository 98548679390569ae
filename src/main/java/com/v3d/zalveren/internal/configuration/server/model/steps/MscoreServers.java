package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * The mScore servers block of the server configuration. Nothing reads a field of it yet, so it
 * holds none; ServerConfigParser maps it through MscoreServersDeserializer.
 */
public class MscoreServers {
}
