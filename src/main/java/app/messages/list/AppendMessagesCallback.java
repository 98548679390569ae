/*
 * Handles the result of an asynchronous message request for the loader held by a LoaderHolder,
 * treating the result as an ArrayList. In append mode a non-empty list is posted to the UI thread
 * through a RequestRunnable.
 */
package app.messages.list;

import app.common.Log2;
import async.AsyncRequest;

import java.util.ArrayList;

public final class AppendMessagesCallback implements AsyncRequest.ResultCallback {
    public final LoaderHolder loader;
    public final boolean append;

    public AppendMessagesCallback(LoaderHolder loader, boolean append) {
        this.loader = loader;
        this.append = append;
    }

    @Override
    public void onResult(Object result) {
        ArrayList items = (ArrayList) result;
        MessagesAsListLoader loader1 = this.loader.loader;
        if (this.append) {
            if (items != null && !items.isEmpty()) {
                Log2.debug("MessagesAsListLoader", "addNewMultiItem num of items:" + items.size());
                loader1.runOnUiThread(new RequestRunnable(0, items, loader1));
            }
        } else {
            // Unlike append mode, a null or empty result is not filtered here and reaches
            // updateMessages as it is.
            loader1.updateMessages(items);
        }
    }
}
