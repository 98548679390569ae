/*
 * Declares an empty final class with no fields or methods.
 */
package com.orange.authentication.manager;

public final class PlaceholderBindingOne { }
