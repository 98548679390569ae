/*
 * Empty final class that declares no fields, constructors or methods.
 */
package app.kpi2;

public final class PlaceholderOne
{
}
