/*
 * Generic marker extending ExtraInfo; it declares no members of its own.
 */
package app.kernel;

public interface TypedCallback<T> extends ExtraInfo {
}
