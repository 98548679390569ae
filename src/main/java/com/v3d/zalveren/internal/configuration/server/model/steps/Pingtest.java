package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Ping test step ("pingtest") of a scenario.
 */
public class Pingtest extends Step {
}
