package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Coverage test step ("coveragetest") of a scenario.
 */
public class Coveragetest extends Step {
}
