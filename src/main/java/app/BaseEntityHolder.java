/*
 * Final subclass of DeeplinkIntentFactory that adds no members and inherits all its behavior.
 */
package app;

public final class BaseEntityHolder extends DeeplinkIntentFactory {
}
