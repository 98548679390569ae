/*
 * Runnable whose type picks the job. Type 0 runs a Wi-Fi connectivity check for a
 * UsagesQualityChecker on the calling thread and posts its state before and after. Any other type
 * refreshes the adapter of a chat message list.
 */
package app.network;

import android.os.Process;

import androidx.recyclerview.widget.RecyclerView;

import app.annotation.Events;

import com.evdedex.infra.messaging_ui.uicomponents.list.ChatMessageListRecyclerView;
import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;

import connectivity2.ConnectivityChecker;
import connectivity2.ConnectivityWifiOnlyCheckerEvent;

public final class ConnectionTester implements Runnable {
	public final Object target;
	/**
	 * 0 selects the connectivity check; any other value casts target to
	 * ChatMessageListRecyclerView.
	 */
	public final int   type;

	public ConnectionTester(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (type) {
			case 0: {
				UsagesQualityChecker checker = (UsagesQualityChecker)target;

				// Priority 10 is Android's background priority, keeping this check below UI work.
				Process.setThreadPriority(10);

				checker.checker_state = ConnectivityChecker.CheckerState.TEST_RUNNING;

				// Posting TEST_RUNNING first lets listeners show progress before the result event
				// below.
				Events.post(new ConnectivityWifiOnlyCheckerEvent(checker.checker_state));

				try {
					MRNetworkInfo info = NetworkMonitor.getInstance(checker.context).networkInfo;
					// Connected only when the active network is Wi-Fi and Wi-Fi details exist;
					// null network info counts as not connected.
					if (info == null || info.getActiveNetworkType() != MRNetworkInfo.ActiveNetworkType.WIFI || info.getMrWifiInfo() == null)
						checker.checker_state = ConnectivityChecker.CheckerState.IS_NOT_CONNECTED_TO_INTERNET;
					else
						checker.checker_state = ConnectivityChecker.CheckerState.IS_CONNECTED_TO_INTERNET;
				} catch (SecurityException e) {
					e.getMessage();
					// A SecurityException leaves the state UNKNOWN, which is still posted below.
					checker.checker_state = ConnectivityChecker.CheckerState.UNKNOWN;
				}

				Events.post(new ConnectivityWifiOnlyCheckerEvent(checker.checker_state));

				return;
			}
			default: {
				// Throws ClassCastException if target is not a ChatMessageListRecyclerView.
				RecyclerView recyclerView = (ChatMessageListRecyclerView)target;
				ChatMessageListRecyclerView.Companion companion = ChatMessageListRecyclerView.Companion;
				RecyclerView.Adapter adapter = recyclerView.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
