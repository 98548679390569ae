/*
 * Content observer that answers each change by posting a new LoadRunnable for the host fragment to
 * its own handler, so the reload runs on that handler's thread. Repeated changes are not merged.
 */
package app.ui.content;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContactsObserver extends ContentObserver {
    public final Handler handler;
    public final AntispamPhoneCardFragment host;

    public ContactsObserver(Handler handler, AntispamPhoneCardFragment host) {
        super(handler);
        this.handler = handler;
        this.host = host;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        LoadRunnable runnable = new LoadRunnable(host);
        handler.post(runnable);
    }
}
