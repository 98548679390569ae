package com.orange.authentication.manager.sso

/** Taps on a row of SsoAccountAdapter, handled by the SSO account list screen. */
internal interface SsoAccountClickListener {
    fun onItemClick(item: SsoAccountListViewModel.SsoAccountListItem)

    fun onItemLongClick(item: SsoAccountListViewModel.SsoAccountListItem)
}
