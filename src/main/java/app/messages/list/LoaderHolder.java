package app.messages.list;

/**
 * What the list's runnables reach the loader through (the loader's own holder).
 */
public final class LoaderHolder {
    public final MessagesAsListLoader loader;

    public LoaderHolder(MessagesAsListLoader loader) {
        this.loader = loader;
    }
}
