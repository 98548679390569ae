package com.orange.authentication.manager;

import com.orange.authentication.manager.sso.SsoAccountListViewModel;

/**
 * Taps on a row of the manage-SSO list (SsoManageAccountAdapter): the row itself, its disconnect
 * and its delete buttons, each with the row's SsoAccountListItem.
 */
public interface SsoListenerRegistry {
	void onToggleExpand(SsoAccountListViewModel.SsoAccountListItem item);
	void onDeleteClick(SsoAccountListViewModel.SsoAccountListItem item);
	void onDisconnectClick(SsoAccountListViewModel.SsoAccountListItem item);
}
