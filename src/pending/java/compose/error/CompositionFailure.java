/*
 * ComposeException subtype with no fields, constructors or methods of its own.
 */
package compose.error;

public final class CompositionFailure extends ComposeException {
}
