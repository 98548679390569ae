/*
 * Maps push link id strings to the string resources and intent builder for each push. A caller
 * gets an entry from fromId, reads its label resources, and calls intent with a context and a cid.
 */
package com.orange.care.bill.model

import android.content.Context
import android.content.Intent
import app.DeeplinkIntentFactory
import app.config4.ProviderRegistry
import com.orange.mysosh.R

enum class PushLinkId(val pushId: String,
                      val pushLabel1: Int,
                      val pushLabel2: Int,
                      val pushButtonLabel: Int,
                      val intent: (Context, String) -> Intent) {

    /**
     * Both entries build the same intent through the navigation provider cast to
     * DeeplinkIntentFactory; the !! throws if no provider is registered.
     */
    DIRECT_DEBIT("directDebit",
            R.string.bill_push_link_direct_debit_label1,
            R.string.bill_push_link_direct_debit_label2,
            R.string.bill_push_link_direct_debit_btn_label,
            { context, cid ->
                (ProviderRegistry.getNavigationProvider()!! as DeeplinkIntentFactory).soldeNixSynthesis(context, cid)
            }),

    CHANGE_BANK_ACCOUNT("changeBankAccount",
            R.string.bill_push_link_change_bank_account_label1,
            R.string.bill_push_link_change_bank_account_label2,
            R.string.bill_push_link_change_bank_account_btn_label,
            { context, cid ->
                (ProviderRegistry.getNavigationProvider()!! as DeeplinkIntentFactory).soldeNixSynthesis(context, cid)
            });

    companion object {

        // Returns the first entry whose push id is contained in the given id.
        @JvmStatic
        fun fromId(id: String? = null): PushLinkId? {
            // A null id returns null. Entries are tried in declaration order, so "xdirectDebit1"
            // yields DIRECT_DEBIT, and an id containing neither push id yields null.
            return id?.let { s -> values().firstOrNull { s.contains(it.pushId) } }
        }
    }
}
