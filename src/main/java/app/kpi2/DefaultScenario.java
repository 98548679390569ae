/*
 * NoOpRule subclass with only a no-argument constructor and no added behavior.
 */
package app.kpi2;

public final class DefaultScenario extends NoOpRule {

  public DefaultScenario() {}
}
