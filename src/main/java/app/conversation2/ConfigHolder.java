/*
 * Wraps an AmsConnection and exposes the accounts controller reached through its context.
 */
package app.conversation2;

import app.accounts.AccountsController;

public final class ConfigHolder
{
	public final AmsConnection client;

	public ConfigHolder(AmsConnection client) {
		this.client = client;
	}

	public final AccountsController getConfig() {
		return client.context.accountsController;
	}
}
