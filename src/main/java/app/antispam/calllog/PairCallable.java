package app.antispam.calllog;

import app.contact.ContactInfoResolver;

import java.util.concurrent.Callable;

/**
 * Defers ContactInfoResolver.lookupContactByNumber until call(), so it runs on whichever thread executes this task.
 */
public final class PairCallable implements Callable {

    public final String first;
    public final String second;

    public PairCallable(String _first, String _second) {
        super();
        this.first = _first;
        this.second = _second;
    }

    @Override
    public final Object call() {
        return ContactInfoResolver.lookupContactByNumber(this.first, this.second);
    }
}
