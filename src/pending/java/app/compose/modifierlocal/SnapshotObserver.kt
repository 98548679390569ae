/*
 * Collects pairs of a local key and the holder or layout node where it changed, walks the modifier
 * nodes below each attached start point, and calls invalidateLocals once on each layout node that
 * reads that key. Pairs sit at the same index in parallel channels: modifierHolders with scopeKeys
 * and layoutNodes with scopes. scheduleObservation passes one block to owner.u, and the scheduled
 * flag stops further blocks until that one starts. The block fills one HashSet through
 * visitSubtreeIf, so a node reached twice is invalidated once.
 */
package app.compose.modifierlocal

import androidx.compose.ui.platform.AndroidComposeView
import app.cancel.Assertions
import app.collection.Channel
import layout.LayoutNode
import layout.ModifierFragment
import layout.ModifierHolder
import layout.popOrNull
import layout.pushChildren
import modifier.Modifier

/** Queues changed local keys and notifies the nodes that consume them in one pass scheduled on the owner. */
internal class SnapshotObserver(val owner: AndroidComposeView) {
    /**
     * The block resets this first, so a call made while the block runs passes a new block.
     */
    var scheduled = false
    val layoutNodes = Channel<LayoutNode>(arrayOfNulls(16))
    /**
     * scopes[i] is the key for layoutNodes[i], so both must be added and cleared together.
     */
    val scopes = Channel<LocalKey<*>>(arrayOfNulls(16))
    val modifierHolders = Channel<ModifierHolder>(arrayOfNulls(16))
    /**
     * scopeKeys[i] is the key for modifierHolders[i], kept in step in the same way.
     */
    val scopeKeys = Channel<LocalKey<*>>(arrayOfNulls(16))

    fun scheduleObservation() {
        if (!scheduled) {
            scheduled = true
            owner.u {
                scheduled = false

                // A set, so a layout node reached from several keys or start points is invalidated
                // only once.
                val toInvalidate = HashSet<LayoutNode>()

                val holders = modifierHolders.content
                val holderCount = modifierHolders.size
                for (i in 0 until holderCount) {
                    // Only entries below size are read and cast, since the backing array starts as
                    // nulls.
                    val holder = holders[i] as ModifierHolder
                    val key = scopeKeys.content[i] as LocalKey<*>
                    val head = holder.node
                    // Detached holders are skipped, because visitSubtreeIf fails an assertion on
                    // an unattached node.
                    if (head.isAttached) {
                        visitSubtreeIf(head, key, toInvalidate)
                    }
                }
                // Both channels are cleared together so the next batch starts empty with its
                // indices still paired.
                modifierHolders.clear()
                scopeKeys.clear()

                val nodes = layoutNodes.content
                val nodeCount = layoutNodes.size
                for (i in 0 until nodeCount) {
                    val layoutNode = nodes[i] as LayoutNode
                    val key = scopes.content[i] as LocalKey<*>
                    if (layoutNode.isAttached) {
                        visitSubtreeIf(layoutNode, key, toInvalidate)
                    }
                }
                layoutNodes.clear()
                scopes.clear()

                // Invalidation runs only after both walks, when every reached node has been
                // gathered.
                for (layoutNode in toInvalidate) {
                    layoutNode.invalidateLocals()
                }
            }
        }
    }

    companion object {
        // kind bit of nodes that provide or read local values
        private const val LOCAL_KIND = 0x20

        /**
         * Walks depth first with an explicit stack and adds each LayoutNode whose changeListener
         * is a LocalChangeListener and whose localKeys hold key.
         */
        private fun visitSubtreeIf(
            node: Modifier.Node,
            key: LocalKey<*>,
            set: HashSet<LayoutNode>
        ) {
            if (!node.node.isAttached) {
                Assertions.fail("visitSubtreeIf called on an unattached node")
            }

            val stack = Channel<Modifier.Node>(arrayOfNulls(16))

            val root = node.node
            // The walk starts from the root's child if it has one, otherwise from the root's
            // pushed children, so the root node itself is never tested.
            val child = root.child
            if (child == null) {
                stack.pushChildren(root)
            } else {
                stack.add(child)
            }

            outer@ while (stack.size != 0) {
                val current = stack.removeAt(stack.size - 1)
                // When the aggregate bit is clear, the chain from current is not scanned, but its
                // children are still pushed below.
                if ((current.aggregateChildKindSet and LOCAL_KIND) != 0) {
                    var next: Modifier.Node? = current
                    while (next != null) {
                        if ((next.kindSet and LOCAL_KIND) != 0) {
                            var candidate: Modifier.Node? = next
                            // extra branches found while expanding fragments with several matching delegates
                            var branches: Channel<Modifier.Node>? = null
                            while (candidate != null) {
                                if (candidate is LocalProviderNode) {
                                    if (candidate is LayoutNode) {
                                        if (candidate.changeListener is LocalChangeListener &&
                                            candidate.localKeys.contains(key)
                                        ) {
                                            set.add(candidate)
                                        }
                                    }
                                    // a provider of the same key hides it from the rest of this branch
                                    if (candidate.provider.contains(key)) {
                                        // This jumps past pushChildren as well, so nothing under a
                                        // provider of the same key is visited.
                                        continue@outer
                                    }
                                } else if ((candidate.kindSet and LOCAL_KIND) != 0 && candidate is ModifierFragment) {
                                    var delegate = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and LOCAL_KIND) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (branches == null) {
                                                    branches = Channel(arrayOfNulls(16))
                                                }
                                                if (candidate != null) {
                                                    branches.add(candidate)
                                                    candidate = null
                                                }
                                                branches.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // With exactly one matching delegate, that delegate is
                                        // examined in place of the fragment.
                                        continue
                                    }
                                }
                                // A node that matched nothing, or a fragment with zero or several
                                // matching delegates, moves on to the next saved branch.
                                candidate = branches.popOrNull()
                            }
                        }
                        // The rest of the chain after next is scanned the same way.
                        next = next.child
                    }
                }
                stack.pushChildren(current)
            }
        }
    }
}
