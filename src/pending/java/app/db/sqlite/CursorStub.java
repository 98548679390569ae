/*
 * Declares an implementation of v6.d_2 with no body of its own.
 */
package app.db.sqlite;

public final class CursorStub implements v6.d_2 {
}
