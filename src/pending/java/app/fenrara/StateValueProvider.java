/*
 * Value supplier chosen by kind: kind 0 reads an AnimatedValue target and returns its current
 * value as a float, and any other kind returns the bounds of a BoundsNode target.
 */
package app.fenrara;

import animation.AnimatedValue;

import geometry.Bounds;

import kotlin.jvm.functions.Function0;

import layout.BoundsNode;
import layout.NodeBounds;

import node.NodeChain;

public final class StateValueProvider implements Function0 {
    public final int kind;
    public final Object target;

    public StateValueProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((Number) ((AnimatedValue) this.target).getValue()).floatValue();
            default:
                {
                    NodeChain.Node node = (BoundsNode) this.target;
                    // A node that is not attached yields Bounds.ZERO instead of going through
                    // NodeBounds.of.
                    return node.isAttached ? NodeBounds.of(node) : Bounds.ZERO;
                }
        }
    }
}
