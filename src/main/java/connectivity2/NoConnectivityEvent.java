/*
 * Connectivity event for losing the network. Like the connected event, it keeps the network info
 * in its parent and appends a fixed tag when printed.
 */
package connectivity2;

import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;

import alerting.query.StringBuilderUtils;

public final class NoConnectivityEvent extends ConnectivityChangeEvent {

	public NoConnectivityEvent(final MRNetworkInfo mMRNetworkInfo) {
		super(mMRNetworkInfo);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		return StringBuilderUtils.appendStrings(super.toString(), "NoConnectivityEvent{}", builder);
	}
}
