package com.orange.authentication.manager.sso

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows of the SSO account lists: the same account (identity hash) is the same row; its contents
 * changed when any field of the item differs (connection, avatar, expanded or disconnect mode).
 */
internal class SsoAccountDiffCallback : DiffUtil.ItemCallback<SsoAccountListViewModel.SsoAccountListItem>() {
    override fun areItemsTheSame(
        oldItem: SsoAccountListViewModel.SsoAccountListItem,
        newItem: SsoAccountListViewModel.SsoAccountListItem
    ): Boolean = oldItem.identity.hash == newItem.identity.hash

    override fun areContentsTheSame(
        oldItem: SsoAccountListViewModel.SsoAccountListItem,
        newItem: SsoAccountListViewModel.SsoAccountListItem
    ): Boolean = oldItem == newItem
}
