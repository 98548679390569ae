package com.v3d.android.library.ticket.database;

/**
 * Migration that changes nothing in the schema.
 */
public final class NoOpMigration extends o6.a_2 {

    public NoOpMigration(final int startVersion,  final int endVersion) {
        super(startVersion, endVersion);
    }

    /**
     * Leaves both schema and data exactly as they are for this step.
     */
    @Override
    public final void b(final w6.b_2 database) {
        // nothing
    }
}
