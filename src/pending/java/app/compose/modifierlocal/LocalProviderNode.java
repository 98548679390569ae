/*
 * Default lookup of modifier locals. findLocal walks from the node's parent up through its
 * ancestors, then through each enclosing holder from its tail, and returns the value from the
 * nearest LocalProviderNode whose provider holds the key. Delegating AsterModifyFragment nodes are
 * expanded into their delegates along the way. When nothing matches, the key's factory supplies
 * the result. getProvider defaults to the empty provider, so a node that does not override it
 * offers no locals.
 */
package app.compose.modifierlocal;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.Modifier;
import node.AsterModifyFragment;
import node.ChatController;
import node.IndicationNode;
import node.ModifierHolder;
import app.cancel.Assertions;
import app.collection.Channel;

public interface LocalProviderNode extends LocalLookup, IndicationNode {

    @Override // app.compose.modifierlocal.LocalLookup
    default <T> T findLocal(@NotNull LocalKey<T> key) {
        if (!getNode().isAttached) {
            Assertions.require("ModifierLocal accessed from an unattached node");
        }
        if (!getNode().isAttached) {
            Assertions.check("visitAncestors called on an unattached node");
        }
        // Because the search starts at the parent, a node's own provider is never consulted for
        // its own lookup.
        Modifier.ModifierNode ancestor = getNode().parent;
        ModifierHolder holder = ChatController.getHolder(this);
        // Walks up the ancestors, visiting only nodes flagged with the modifier-local kind bit (0x20).
        while (holder != null) {
            // A holder whose head aggregate lacks bit 0x20 is passed over without walking its
            // nodes.
            if ((holder.nodes.head.aggregateChildKindSet & 0x20) != 0) {
                for (; ancestor != null; ancestor = ancestor.parent) {
                    if ((ancestor.kindSet & 0x20) != 0) {
                        Modifier.ModifierNode modifierNode = ancestor;
                        Channel<Modifier.ModifierNode> discoveredChildren = null;
                        while (modifierNode != null) {
                            if (modifierNode instanceof LocalProviderNode) {
                                LocalProviderNode providerNode = (LocalProviderNode) modifierNode;
                                // The first provider holding the key wins, so nearer providers
                                // shadow farther ones for the same key.
                                if (providerNode.getProvider().hasLocal(key)) {
                                    return providerNode.getProvider().getLocal(key);
                                }
                            } else if ((modifierNode.kindSet & 0x20) != 0 && modifierNode instanceof AsterModifyFragment) {
                                Modifier.ModifierNode delegate = ((AsterModifyFragment) modifierNode).delegate;
                                int delegateCount = 0;
                                for (; delegate != null; delegate = delegate.next) {
                                    if ((delegate.kindSet & 0x20) != 0) {
                                        // The first matching delegate is followed directly. From
                                        // the second on, that delegate and the held one are moved
                                        // to discoveredChildren, which is created only at that
                                        // point.
                                        if (++delegateCount == 1) {
                                            modifierNode = delegate;
                                        } else {
                                            if (discoveredChildren == null) {
                                                discoveredChildren = new Channel<>(new Modifier.ModifierNode[16]);
                                            }
                                            // Pushing the held first delegate before the later
                                            // ones keeps every match; popLast then takes them back
                                            // in reverse order of discovery.
                                            if (modifierNode != null) {
                                                discoveredChildren.add(modifierNode);
                                                modifierNode = null;
                                            }
                                            discoveredChildren.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the walk continues on it
                                // without the stack; with none or several, the next node comes
                                // from the stack.
                                if (delegateCount == 1) {
                                    continue;
                                }
                            }
                            modifierNode = ChatController.popLast(discoveredChildren);
                        }
                    }
                }
            }
            // Example: when no provider in the current holder has the key, the search moves to the
            // parent holder and resumes from its tail node, following parent links.
            holder = holder.getParent();
            ancestor = holder != null && holder.nodes != null ? holder.nodes.tail : null;
        }
        // Reached only after every holder is exhausted; the factory runs on each such lookup, not
        // once per key.
        return key.factory.invoke();
    }

    @NotNull
    default LocalProvider getProvider() {
        // Nodes that do not override getProvider hold no locals, so lookups pass over them.
        return EmptyLocalProvider.EMPTY;
    }
}
