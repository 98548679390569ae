package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * UDP shooter step ("udpstep") of a scenario.
 */
public class ShooterUdpTest extends Step {
}
