package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Video streaming test step ("videotest") of a scenario.
 */
public class Videotest extends Step {
}
