package com.orange.authentication.manager;

import com.orange.authentication.manager.sso.SsoAccountListViewModel;

/**
 * Listeners and the dispatched deactivated item share the SsoAccountItem type.
 */
public interface SsoListenerRegistry {
	void addListener(SsoAccountListViewModel.SsoAccountItem listener);
	void removeListener(SsoAccountListViewModel.SsoAccountItem listener);
	void dispatchListener(SsoAccountListViewModel.SsoAccountItem deactivatedItem);
}
