package com.orange.authentication.manager;

import com.orange.authentication.manager.sso.SsoAccountListViewModel;

/**
 * Listeners and the dispatched deactivated item share the SsoAccountListItem type.
 */
public interface SsoListenerRegistry {
	void addListener(SsoAccountListViewModel.SsoAccountListItem listener);
	void removeListener(SsoAccountListViewModel.SsoAccountListItem listener);
	void dispatchListener(SsoAccountListViewModel.SsoAccountListItem deactivatedItem);
}
