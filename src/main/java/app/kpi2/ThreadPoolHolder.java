/*
 * Pairs an owner with its own cached thread pool, created once per holder. The pool reuses idle
 * threads and creates new ones on demand.
 */
package app.kpi2;

import app.audio.PendingOffset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolHolder {

    public final PendingOffset owner;
    public final ExecutorService executor;

    public ThreadPoolHolder(PendingOffset owner) {
        this.executor = Executors.newCachedThreadPool();
        this.owner = owner;
    }
}
