/*
 * Base network event that stores one network info value at construction. The connected and
 * no-connectivity subclasses add only a tag to its text.
 */
package connectivity2;

import com.orange.labs.mrnetworkcore.model.MRNetworkInfo;

/**
 * Super class for all network related events
 */
public class ConnectivityChangeEvent {
	public final MRNetworkInfo mMRNetworkInfo;

	public ConnectivityChangeEvent(final MRNetworkInfo mrNetworkInfo) {
		this.mMRNetworkInfo = mrNetworkInfo;
	}

	@Override
	public String toString() {
		return "ConnectivityChangeEvent{" +
				"mMRNetworkInfo=" + mMRNetworkInfo +
				'}';
	}
}
