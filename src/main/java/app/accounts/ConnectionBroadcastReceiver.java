/*
 * Turns connectivity broadcasts into state-machine events for each brand in the
 * ConnectionsController's map. CONNECTION_CONNECTED posts a NetworkAvailableEvent to each brand.
 * CONNECTION_DISCONNECTED posts a NetworkLostEvent to each brand and then cancels the in-flight
 * calls on the shared HTTP client's dispatcher. A null action or any other action is ignored.
 */
package app.accounts;

import android.content.Context;
import android.content.Intent;

import app.broadcast2.ReceiverRegistration;
import app.common.FlowType;
import app.common.Log2;
import app.conversation2.AmsConnection;
import app.events.NetworkAvailableEvent;
import app.events.NetworkLostEvent;
import app.net.HttpClientHolder;

import java.util.HashMap;

public final class ConnectionBroadcastReceiver implements ReceiverRegistration.IntentHandler {

	public final ConnectionsController connectionService;


	public ConnectionBroadcastReceiver(ConnectionsController controller) {
		this.connectionService = controller;
	}

	@Override
	public final void handle(Context context, Intent intent) {


		ConnectionsController controller = this.connectionService;
		HashMap<String, AmsConnection> brands = controller.brands;

		Log2.debug("ConnectionsController", "-----Broadcast----- " + intent.getAction());
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		switch (action) {
			case "CONNECTION_CONNECTED":
				// Iterates the map's keys but fetches each brand again through getBrand, so a key
				// mapped to null is skipped.
				for (String brandId : brands.keySet()) {
					AmsConnection brand = controller.getBrand(brandId);
					if (brand == null) {
						continue;
					}
					Log2.debugFlow("AmsConnection", FlowType.LOGIN, "networkAvailable: brand " + brand.brandId);
					brand.stateMachine.postAction(new NetworkAvailableEvent("NetworkAvailableEvent"));
				}
				break;
			case "CONNECTION_DISCONNECTED":
				for (String brandId : brands.keySet()) {
					AmsConnection brand = controller.getBrand(brandId);
					if (brand == null) {
						continue;
					}
					Log2.debugFlow("AmsConnection", FlowType.LOGIN, "networkLost: brand " + brand.brandId);
					brand.stateMachine.postAction(new NetworkLostEvent("NetworkLostEvent"));
				}
				// on network lost cancel all http requests
				synchronized (HttpClientHolder.class) {
					// The class lock puts reading the client and calling cancelAll under the same
					// monitor as any other code synchronized on HttpClientHolder.class.
					HttpClientHolder.client.dispatcher().cancelAll();
				}
				break;
		}

	}

}
