/*
 * Immutable holder that wraps a single MessagesAsListAdapter reference so it can be passed around.
 */
package app.messages.list;

public final class AdapterReference {
    public final MessagesAsListAdapter adapter;

    public AdapterReference(MessagesAsListAdapter adapter) {
        this.adapter = adapter;
    }
}
