package com.orange.authentication.manager;

/**
 * The [AuthenticationMethod] is the method used by the connection.
 */
public enum AuthenticationMethod {
    /**
     * Reordering changes ordinal values; append new constants after ERROR instead.
     */
    MOBILE_CONNECT,
    AOM,
    SAVE_PWD,
    NONE,
    ERROR
}
