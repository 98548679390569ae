/*
 * DrawNode that can be asked to invalidate its layout.
 */
package app.draw;

import nodes.DrawNode;

public interface LayoutInvalidator extends DrawNode {

    void invalidateLayout();
}
