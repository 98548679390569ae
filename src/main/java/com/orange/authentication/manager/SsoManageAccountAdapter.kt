/*
 * Shows each SSO account as a row with an avatar, a login, an optional additional login, a
 * connection state and two action buttons. ListAdapter compares submitted lists through
 * SsoAccountDiffCallback. onBindViewHolder fills a row through AccountViewHolder.bind and sets up
 * its click handlers. The row at position 0 takes focus when it is bound and is remembered, so
 * that linkFooterFocus can join it to a footer view for focus navigation.
 */
package com.orange.authentication.manager

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.authentication.manager.sso.SsoAccountDiffCallback
import com.orange.authentication.manager.sso.SsoAccountListViewModel.SsoAccountListItem

/**
 * Lists SSO accounts. Each row's three click targets pass the clicked item to the registry,
 * through onToggleExpand, onDisconnectClick or onDeleteClick.
 */
internal class SsoManageAccountAdapter(
    private val ssoManageAccountClickListener: SsoListenerRegistry,
    private val conf: ApiConfigurationImpl
) :
    ListAdapter<SsoAccountListItem, SsoManageAccountAdapter.AccountViewHolder>(SsoAccountDiffCallback()) {

    /**
     * Set only when position 0 is bound; it stays null until then, and linkFooterFocus does
     * nothing while it is null.
     */
    private var focusedView: View? = null

    /**
     * Links focus both ways: moving up from the first row reaches the footer, and moving down from
     * the footer reaches the first row. It only has an effect once the first row has been bound.
     */
    fun linkFooterFocus(footer: View) {
        focusedView?.run {
            nextFocusUpId = footer.id
            footer.nextFocusDownId = id
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item!!)
        holder.itemView.setOnClickListener {
            // The handlers read bindingAdapterPosition when the click happens instead of capturing
            // position, so a row moved by later list updates still reports its current item;
            // clicks during NO_POSITION, as while a row is being removed, are ignored.
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { ssoManageAccountClickListener.onToggleExpand(getItem(it)) }
        }
        holder.binding.wasSdkLoginButtonDisconnect.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { ssoManageAccountClickListener.onDisconnectClick(getItem(it)) }
        }
        holder.binding.wasSdkLoginButtonDelete.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { ssoManageAccountClickListener.onDeleteClick(getItem(it)) }
        }
        // Every rebind of position 0 requests focus again and replaces focusedView with the new
        // view.
        holder.itemView.requestFocusOnFirst(position)
    }

    private fun View.requestFocusOnFirst(position: Int) {
        if (position == 0) {
            requestFocus()
            focusedView = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val binding =
            ManageItemFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountViewHolder(binding)
    }

    inner class AccountViewHolder(val binding: ManageItemFragmentBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The top image is always tinted with the connected colour; only the avatar colour depends
         * on isConnected.
         */
        fun bind(item: SsoAccountListItem) {
            val context = itemView
            val identity = item.identity
            AuthenticationTracer.traceDebug(context, identity.login.displayLogin)
            val login = identity.login
            val addLogin = identity.getAdditionalLogin()
            binding.wasSdkManageImage.setTintColor(
                context.context.getThemeResourceId(R.attr.connectAvatarColor)
            )
            val iconColor = context.context.getThemeResourceId(
                if (identity.isConnected) R.attr.connectAvatarColor
                else R.attr.disconnectAvatarColor
            )
            // A non-empty avatarUrl loads through Glide as a circle crop, with the account icon
            // tinted by connection state as the placeholder; a null or empty URL goes to the run
            // block instead.
            identity.avatarUrl?.takeIf { it.isNotEmpty() }
                ?.let { avatarUrl ->
                    binding.wasSdkManageAvatar.clearColorFilter()
                    val emptyDrawable = ContextCompat.getDrawable(
                        context.context,
                        context.context.getAccountIconRes()
                    )!!
                    emptyDrawable.setTint(
                        ContextCompat.getColor(context.context, iconColor)
                    )

                    Glide.with(binding.root)
                        .load(avatarUrl)
                        .circleCrop()
                        .placeholder(emptyDrawable)
                        .into(binding.wasSdkManageAvatar)
                }
                ?: run {
                    // Clearing the Glide request first stops a pending load for a recycled row
                    // from replacing the static icon.
                    Glide.with(binding.root).clear(binding.wasSdkManageAvatar)
                    binding.wasSdkManageAvatar.clearColorFilter()
                    binding.wasSdkManageAvatar.setImageResource(context.context.getAccountIconRes())
                    binding.wasSdkManageAvatar.setTintColor(iconColor)
                }
            binding.wasSdkManageLogin.text = login.displayLogin
            binding.wasSdkManageInfo.text = addLogin?.displayLogin ?: ""
            // Passes true when there is no additional login, the same case in which the text above
            // is set empty.
            binding.wasSdkManageInfo.toggleWithFade(identity.getAdditionalLogin() == null)
            binding.wasSdkManageState.toggleWithFade(identity.isConnected)
            // Delete gets true while the row is collapsed; disconnect gets true while collapsed or
            // when disconnected, so only an expanded, connected row passes false.
            binding.wasSdkLoginButtonDelete.toggleWithFade(!item.isExpanded)
            binding.wasSdkLoginButtonDisconnect.toggleWithFade(!item.isExpanded || !identity.isConnected)
        }
    }
}
