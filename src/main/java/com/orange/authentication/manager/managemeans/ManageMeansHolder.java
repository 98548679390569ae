/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.orange.authentication.manager.managemeans;

public final class ManageMeansHolder {}
