/*
 * Runs a Wi-Fi connectivity test and reports its state through ConnectivityWifiOnlyCheckerEvent
 * posts. runTest reads the current network. With no network type, or a non-Wi-Fi one, it posts
 * UNKNOWN at once. With Wi-Fi it sets TEST_RUNNING and hands the check to a ConnectionTester
 * thread, which writes checker_state back and posts the events.
 */
package app.network;

import android.content.Context;

import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;

import app.annotation.Events;

import connectivity2.ConnectivityChecker.CheckerState;
import connectivity2.ConnectivityWifiOnlyCheckerEvent;

import org.jetbrains.annotations.NotNull;

import useragent.UserAgentProvider;
import useragent2.UserAgentHolder;

public final class UsagesQualityChecker {
	@NotNull
	public final Context context;
	@NotNull
	public CheckerState  checker_state = CheckerState.UNKNOWN;

	/**
	 * Needs UserAgentHolder to hold a provider with a context, otherwise construction fails with
	 * IllegalStateException.
	 */
	public UsagesQualityChecker() {
		UserAgentProvider provider = UserAgentHolder.getInstance().info;
		if (provider == null || provider.getCtx() == null)
			throw new IllegalStateException("UsagesQualityUIContext non initialisé");
		Context c = provider.getCtx().getApplicationContext();
		if (c == null)
			throw new IllegalStateException("UsagesQualityUIContext non initialisé");
		this.context = c;
	}

	public final void runTest() {
		// A call made while a test is running returns without doing anything.
		if (checker_state == CheckerState.TEST_RUNNING) {
			return;
		}

		checker_state = CheckerState.UNKNOWN;
		MRNetworkInfo info = NetworkMonitor.getInstance(this.context).networkInfo;
		MRNetworkInfo.ActiveNetworkType networkType = info != null ? info.getActiveNetworkType() : null;
		if (networkType == null) {
			checker_state = CheckerState.UNKNOWN;
			Events.post(new ConnectivityWifiOnlyCheckerEvent(checker_state));
			return;
		}
		if (info.getActiveNetworkType() == MRNetworkInfo.ActiveNetworkType.WIFI) {
			// Set before the thread starts, so a runTest call right after this one sees
			// TEST_RUNNING.
			checker_state = CheckerState.TEST_RUNNING;
			Thread thread = new Thread(new ConnectionTester(this, 0));
			thread.start();
			return;
		}
		checker_state = CheckerState.UNKNOWN;
		Events.post(new ConnectivityWifiOnlyCheckerEvent(checker_state));
	}
}
