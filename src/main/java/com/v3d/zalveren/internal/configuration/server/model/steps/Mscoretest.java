package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Mscore shooter test step ("shooterstep") of a scenario.
 */
public class Mscoretest extends Step {
}
