package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Voice call test step ("voicetest") of a scenario.
 */
public class Voicetest extends Step {
}
