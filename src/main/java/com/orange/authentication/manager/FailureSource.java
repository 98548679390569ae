package com.orange.authentication.manager;

/**
 * The [FailureSource] is the source of a failure.
 */
public enum FailureSource {
    /**
     * Reordering changes ordinal values; append new constants after INTERNAL instead.
     */
    HTTP,
    NETWORK,
    INTERNAL
}
