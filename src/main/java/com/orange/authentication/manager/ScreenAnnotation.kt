package com.orange.authentication.manager

/**
 * Names the analytics screen of a fragment destination; AuthAnalyticsTracker reads it when the
 * destination changes.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenAnnotation(val screen: AuthenticationScreen)
