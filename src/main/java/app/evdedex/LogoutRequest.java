package app.evdedex;

import android.os.Handler;

import analytics2.ProtocolVersion;

import app.broadcast2.AnalyticsScope;
import app.tracing.TraceSpan;

import listeners.Request;

import logout.LogoutCallback;

/**
 * Holds the values a logout needs to report its outcome: the callback and the handler to reach it,
 * the trace span, the OTLP domain, the protocol info, the start time and the analytics scope.
 * Every field is final and set once in the constructor.
 */
public final class LogoutRequest implements Request {
	public final Handler handler;
	public final LogoutCallback listener;
	public final TraceSpan span;
	public final String otlpDomain;
	public final ProtocolVersion scope;
	/**
	 * Milliseconds since the epoch, taken from System.currentTimeMillis by EvdeDexSdk.logout.
	 */
	public final long startTime;
	/**
	 * EvdeDexSdk.logout passes the brand id here.
	 */
	public final String authenticationType;
	/**
	 * EvdeDexSdk.logout passes retainMessagingHistory here.
	 */
	public final boolean clientIdOnly;
	public final AnalyticsScope appInfo;

	public LogoutRequest(Handler handler, LogoutCallback listener,
						 TraceSpan span, String otlpDomain,
						 ProtocolVersion scope, long startTime,
						 String authenticationType, boolean clientIdOnly, AnalyticsScope appInfo) {
		this.handler = handler;
		this.listener = listener;
		this.span = span;
		this.otlpDomain = otlpDomain;
		this.scope = scope;
		this.startTime = startTime;
		this.authenticationType = authenticationType;
		this.clientIdOnly = clientIdOnly;
		this.appInfo = appInfo;
	}
}
