package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Pause step ("pause") of a scenario.
 */
public class Pause extends Step {
}
