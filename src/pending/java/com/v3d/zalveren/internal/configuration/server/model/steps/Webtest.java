package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Web test step ("webtest") of a scenario.
 */
public class Webtest extends Step {
}
