package app.monitor

/**
 * What a [MonitorBase] hands its results to: each monitor's own listener interface extends this
 * one and adds its callback methods.
 */
interface Callback2
