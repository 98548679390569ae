/*
 * Exception type that carries a message and an optional cause.
 */
package com.orange.authentication.manager

class ManagerException(message: String, cause: Throwable? = null) :
    Exception(message, cause)
