/*
 * Wraps ContactLookup.isKnownContact in a Callable, so the lookup runs on whichever thread
 * executes call().
 */
package app.antispam.calllog;

import android.content.Context;

import app.carrier.ContactLookup;

import java.util.concurrent.Callable;

public final class BooleanCallable implements Callable {

    public final Context context;
    public final String key;

    public BooleanCallable(Context _context, String _key) {
        super();
        this.context = _context;
        this.key = _key;
    }

    @Override
    public final Object call() {
        Boolean result = ContactLookup.isKnownContact(this.context, this.key);
        // A null lookup result counts as false, so call never returns null.
        return result != null && result;
    }
}
