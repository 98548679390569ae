package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * A step of a scenario as the server describes it; StepsDeserializer picks the concrete type from
 * its "steptype", and each type holds its own settings.
 */
public abstract class Step {
}
