package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Scoring step ("scoringstep") of a scenario.
 */
public class ScoringTest extends Step {
}
