/*
 * Walks up from a node to find the nearest ancestor modifier that implements AncestorHandler and
 * carries kind bit 0x80000. The walk runs holder by holder, scanning each holder's chain through
 * parent links. Fragments are expanded into their matching children, and extra branches wait on a
 * stack. The first handler found gets the node's coordinator and a DefaultSizeSupplier wrapping
 * block.
 */
package app.node.visit

import app.cancel.Assertions
import app.collection.Channel
import geometry.Bounds
import modifier.Modifier
import tree.AsterModifyFragment
import tree.IndicationNode
import tree.ModifierHolder
import tree.findCoordinator
import tree.findModifierHolder
import tree.popNode

suspend fun visitAncestors(
    node: IndicationNode,
    block: (() -> Bounds?)?
)
{
    // A detached node has no chain to walk, so nothing is called.
    if (!node.nodes().isAttached)
    {
        return
    }
    
    if (!node.nodes().isAttached)
    {
        Assertions.fail("visitAncestors called on an unattached node")
    }

    // The first holder is scanned from this node's parent. Every later holder is scanned from
    // its tail, set below.
    var child: Modifier.ModifierNode? = node.nodes().parent
    // Holds the node being tested. It ends non-null only after the labelled break on a handler.
    var nearestCandidate: Modifier.ModifierNode? = null

    var modifierHolder: ModifierHolder? = node.findModifierHolder()

    ancestors@ while (true)
    {
        // Resetting here means a finished walk with no handler leaves this null, so the handler
        // lookup below returns early.
        nearestCandidate = null
        if (modifierHolder == null)
        {
            break
        }

        // 0x80000 is the kind bit of the nodes this walk looks for
        if ((modifierHolder.layoutNode.head.aggregateKindSet and 0x80000) != 0)
        {
            // Scan the nodes of this holder
            while (child != null)
            {
                // Only nodes carrying the bit start a candidate search; other nodes are skipped by
                // moving on to their parent.
                if ((child.kindSet and 0x80000) != 0)
                {
                    nearestCandidate = child
                    var persistModifiers: Channel<Modifier.ModifierNode>? = null
                    while (nearestCandidate != null)
                    {
                        // The first handler reached ends both loops at once, keeping it in
                        // nearestCandidate.
                        if (nearestCandidate is AncestorHandler)
                        {
                            break@ancestors
                        }

                        if (
                            (nearestCandidate.kindSet and 0x80000) != 0 &&
                            nearestCandidate is AsterModifyFragment
                        )
                        {
                            // This modifier may contain children
                            val fragment = nearestCandidate

                            // Counts the fragment's matching children. With exactly one match,
                            // that child becomes the next candidate; with two or more, all of them
                            // go onto the stack.
                            var nextCandidate: Modifier.ModifierNode? = fragment.children
                            var itemsAccepted = 0

                            while (nextCandidate != null)
                            {
                                if ((nextCandidate.kindSet and 0x80000) != 0)
                                {
                                    itemsAccepted++

                                    if (itemsAccepted == 1)
                                    {
                                        // With no second match, this child is tested directly on
                                        // the next pass.
                                        nearestCandidate = nextCandidate
                                    }
                                    else
                                    {
                                        if (persistModifiers == null)
                                        {
                                            persistModifiers = Channel(arrayOfNulls<Modifier.ModifierNode>(16))
                                        }

                                        // Once a second match appears, the first one held in
                                        // nearestCandidate is moved onto the stack so both are
                                        // visited.
                                        if (nearestCandidate != null)
                                        {
                                            persistModifiers.add(nearestCandidate)
                                            nearestCandidate = null
                                        }

                                        persistModifiers.add(nextCandidate)
                                    }

                                }
                                nextCandidate = nextCandidate.next
                            }

                            // A single match loops back to test that child without using the
                            // stack.
                            if (itemsAccepted == 1)
                            {
                                continue
                            }

                        }

                        // With zero or several matches, the next candidate comes from popNode on
                        // the stack, which may still be null.
                        nearestCandidate = popNode(persistModifiers)

                    }

                }
                // Continues the scan toward the head of this holder's chain.
                child = child.parent

            }

        }

        // Later holders are scanned starting from their tail. A null parent ends the outer loop on
        // the next pass.
        modifierHolder = modifierHolder.parent()
        child = modifierHolder?.layoutNode?.tail
    }

    // Returns without calling anything when no handler was found.
    val handler = nearestCandidate as AncestorHandler? ?: return
    val coordinator = node.findCoordinator()
    // The size supplier uses the same coordinator, so its fallback bounds match the node's own
    // layout size.
    handler.handleAncestor(coordinator, DefaultSizeSupplier(supplier = block, node = coordinator))
}
