/*
 * Hit-tests a packed position against a pointer region and counts points on the edges as inside.
 * It answers false before reading any coordinates when the region's node, or the root of the
 * layout node found for it, is detached.
 */
package dragshadow;

import layout.ChatController;
import layout.LayoutNode2;

public final class HitTest {
    // Checks whether the packed position lies inside the region's bounds on screen.
    public static final boolean containsPoint(PointerRegion pointerRegion, long position) {
        if (pointerRegion.node.attached) {
            LayoutNode2 node = ChatController.find(pointerRegion).layout.node;
            if (node.root.attached) {
                long origin = node.positionOf(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 4294967295L));
                // Unlike the float-bit positions, size packs an integer width in the high 32 bits
                // and an integer height in the low bits. With origin (10, 20) and size 100 by 50,
                // x from 10 to 110 and y from 20 to 70 hit.
                long size = pointerRegion.size;
                float bottom = top + ((int) (size & 4294967295L));
                float x = Float.intBitsToFloat((int) (position >> 32));
                if (left <= x && x <= left + ((int) (size >> 32))) {
                    float y = Float.intBitsToFloat((int) (position & 4294967295L));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
