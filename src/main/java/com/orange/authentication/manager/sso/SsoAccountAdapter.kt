/*
 * Binds SSO account list items to rows, showing each account's login, an optional additional
 * login, an avatar, a connection marker and either a normal or a delete look. ListAdapter diffs
 * submitted lists with SsoAccountDiffCallback, onCreateViewHolder inflates one SsoFragmentBinding
 * per row, and onBindViewHolder fills it through SsoAccountViewHolder.bind. Taps and long presses
 * go to the click listener with the item at the row's current adapter position. The row at
 * position 0 requests focus whenever it is bound.
 */
package com.orange.authentication.manager.sso

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.authentication.manager.R
import com.orange.authentication.manager.SsoFragmentBinding
import com.orange.authentication.manager.getAccountIconRes
import com.orange.authentication.manager.getThemeResourceId
import com.orange.authentication.manager.setTintColor
import com.orange.authentication.manager.toggleWithFade

internal class SsoAccountAdapter(
    private val ssoAccountClickListener: SsoAccountClickListener,
    private val ssoAccountListViewModel: SsoAccountListViewModel
) : ListAdapter<SsoAccountListViewModel.SsoAccountListItem, SsoAccountAdapter.SsoAccountViewHolder>(
    SsoAccountDiffCallback()
) {
    /**
     * Holds the last row view bound at position 0 that requested focus.
     */
    private var focusedView: View? = null
    override fun onBindViewHolder(holder: SsoAccountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener returns true so the long press is consumed and the plain click listener
        // does not also fire for the same gesture.
        holder.itemView.setOnLongClickListener {
            // The item is looked up by bindingAdapterPosition at event time, not the bound
            // position, because rows can move after binding; NO_POSITION (for example while a row
            // is being removed) makes the event do nothing.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) ssoAccountClickListener.onItemLongClick(getItem(holder.bindingAdapterPosition))
            true
        }
        holder.itemView.setOnClickListener {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) ssoAccountClickListener.onItemClick(getItem(holder.bindingAdapterPosition))
        }
        // Runs on every bind of position 0, so refreshing the list moves focus back to the first
        // account.
        holder.itemView.focusIfFirst(position)
    }

    private fun View.focusIfFirst(position: Int) {
        if (position == 0) {
            requestFocus()
            focusedView = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SsoAccountViewHolder {
        return SsoAccountViewHolder(
            SsoFragmentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    internal inner class SsoAccountViewHolder(private var binding: SsoFragmentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SsoAccountListViewModel.SsoAccountListItem) {

        binding.wasSdkInputAccount.text = item.identity.login.displayLogin

            // With no additional login the secondary text is set to an empty string rather than
            // left with a recycled row's value.
            binding.wasSdkInfoAccount.text = item.identity.getAdditionalLogin()?.displayLogin.orEmpty()
            binding.wasSdkInfoAccount.toggleWithFade(item.identity.getAdditionalLogin() == null)

            // The avatar tint follows identity.isConnected, which is a different field from the
            // item-level isConnected that drives the connection marker below.
            val avatarColor = when {
                item.identity.isConnected -> binding.root.context.getThemeResourceId(R.attr.connectAvatarColor)
                else -> binding.root.context.getThemeResourceId(R.attr.disconnectAvatarColor)
            }

            // Glide.clear cancels any load still pending for this recycled ImageView, so a
            // previous row's avatar cannot arrive later and replace the default icon.
            if (item.avatarUrl.isNullOrEmpty()) {
                Glide.with(binding.root).clear(binding.wasSdkLogoAccount)
                binding.wasSdkLogoAccount.clearColorFilter()
                binding.wasSdkLogoAccount.setImageResource(binding.root.context.getAccountIconRes())
                binding.wasSdkLogoAccount.setTintColor(avatarColor)
            } else {
                binding.wasSdkLogoAccount.clearColorFilter()
                // The tinted default account icon is the placeholder shown until the remote avatar
                // loads; the !! throws if the icon resource cannot be resolved.
                val drawable = ContextCompat.getDrawable(binding.root.context, binding.root.context.getAccountIconRes())!!
                // avatarColor is a color resource id taken from the theme, so it is resolved to an
                // actual color here.
                drawable.setTint(ContextCompat.getColor(binding.root.context, avatarColor))
                Glide.with(binding.root)
                    .load(item.avatarUrl)
                    .circleCrop()
                    .placeholder(drawable)
                    .into(binding.wasSdkLogoAccount)
            }

            binding.wasSdkSsoState.toggleWithFade(item.isConnected)

            // Both state helpers set the background, chevron and trash together, so a recycled row
            // never keeps part of the other state's look.
            if (item.isDisconnectMode) {
                showDeletingState()
            } else {
                showNormalState()
            }
        }

        private fun showNormalState() {
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, android.R.color.transparent))
            binding.wasSdkChevron.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the trash icon's space, so the row layout does not
            // shift when toggling modes.
            binding.wasSdkTrash.visibility = View.INVISIBLE
        }

        private fun showDeletingState() {
            binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.was_sdk_colorDelete))
            binding.wasSdkChevron.visibility = View.INVISIBLE
            binding.wasSdkTrash.visibility = View.VISIBLE
        }
    }
}
