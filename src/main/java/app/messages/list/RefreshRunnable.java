/*
 * Runnable that, when run, removes the welcome message from the loader held by a LoaderHolder.
 */
package app.messages.list;

public final class RefreshRunnable implements Runnable {
    public final LoaderHolder loader;

    public RefreshRunnable(LoaderHolder loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.loader.removeWelcomeMessage();
    }
}
