/*
 * Runnable that, when run, merges its captured list of items into the history of the loader held
 * by a LoaderHolder, passing false as the second flag.
 */
package app.messages.list;

import java.util.ArrayList;

public final class AddMessagesRunnable implements Runnable{
    public final LoaderHolder loader;
    public final ArrayList items;

    public AddMessagesRunnable(LoaderHolder loader, ArrayList items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void run() {
        loader.loader.mergeHistory(items,false);
    }
}
