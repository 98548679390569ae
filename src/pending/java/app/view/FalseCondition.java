/*
 * isReady is always false, so pre-draw listeners detach on their first pass.
 */
package app.view;

public final class FalseCondition implements KeepOnScreenCondition {
    @Override
    public final boolean isReady() {
        return false;
    }
}
