package com.orange.phone.database;

/**
 * Set on BlockedHelper by MainApplication at start-up, as the directory stores get their
 * DbHelpers.
 */
public final class BlockedDao {
}
