/*
 * DrawHandler that can also be told to invalidate itself.
 */
package app.draw;

public interface InvalidatingDrawHandler extends DrawHandler {
    void invalidate();
}
