package app.antispam.calllog;

import app.callinfo.PairResolver;

import java.util.concurrent.Callable;

/**
 * Defers PairResolver.resolve until call(), so it runs on whichever thread executes this task.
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
        return PairResolver.resolve(this.first, this.second);
    }
}
