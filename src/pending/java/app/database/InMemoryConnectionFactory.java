/*
 * Zero-argument function that calls the stored builder's open on each invocation and returns its
 * result.
 */
package app.database;

import app.kernel.RoomDatabaseHelper;

import kotlin.jvm.functions.Function0;

public final class InMemoryConnectionFactory implements Function0 {
    public final RoomDatabaseHelper.RoomDatabaseBuilder factory;

    public InMemoryConnectionFactory(RoomDatabaseHelper.RoomDatabaseBuilder factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke() {
        // The fixed name ":memory:" is passed on each call, so each invocation opens separately
        // through the builder.
        return factory.open(":memory:");
    }
}
