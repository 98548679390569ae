/*
 * Shows a list of Login values in a RecyclerView, one row per login, and reports row taps through
 * the onAccountClick callback. Callers replace the whole list with setData, which diffs it against
 * the current list and dispatches only the changed positions; binding then reads the stored list
 * and writes displayLogin into the row's text view.
 */
package com.orange.authentication.manager

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.orange.authentication.manager.login.Login

@Suppress("NAME_SHADOWING")
class AccountListAdapter(
    private val onAccountClick: (Login) -> Unit,
) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {
    private var accounts: List<Login> = listOf()

    /**
     * The diff has to be calculated against the old list before accounts is replaced, and the
     * replacement has to happen before dispatch, because the rebinds it triggers read accounts by
     * position.
     */
    fun setData(newData: List<Login>) {
        val diffCallback = ListDiffCallback(accounts, newData)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        accounts = newData
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun getItemCount(): Int = accounts.size

    override fun onBindViewHolder(holder: AccountListAdapter.AccountViewHolder, position: Int) {
        val account = accounts[position]

        // The listener is set again on every bind, so a recycled row reports the login it shows
        // now rather than one it showed before.
        holder.itemView.setOnClickListener {
            onAccountClick(account)
        }

        holder.binding.wasSdkInputAccount.text = account.displayLogin
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountListAdapter.AccountViewHolder =
        AccountViewHolder.create(parent)

    class AccountViewHolder(val binding: SuggestionAccountRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object ViewHolderFactory {
            fun create(parent: ViewGroup) = AccountViewHolder(
                SuggestionAccountRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
