/*
 * Dispatches on mode. Mode 0 hands the view argument to Ob1FilePreviewFragment.onPreviewClick and
 * returns its result. Every other mode builds an intent for O2NortaRioFaqActivity from the
 * NortarioFragment's contract id and destination data, then starts it for a result.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.orange.care.o2.model.o2.nortario.O2DestinationInfosResponse
import com.orange.care.o2.ui.o2.nortario.NortarioFragment
import com.orange.care.o2.ui.o2.nortario.O2NortaRioFaqActivity
import app.util5.ContractIds

/**
 * Mode 0 forwards a view to [Ob1FilePreviewFragment]; any other mode opens the nortario FAQ.
 */
class FaqLauncher(@JvmField val fragment: Fragment, @JvmField val mode: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (mode) {
      0 -> return Ob1FilePreviewFragment.onPreviewClick(fragment as Ob1FilePreviewFragment, p1 as View)
      else -> {
        val nortarioFragment = fragment as NortarioFragment
        val activity: FragmentActivity = nortarioFragment.requireActivity()
        val ctx: Context = nortarioFragment.requireContext()
        val contractId: String? = nortarioFragment.targetKey
        val destinationInfos: O2DestinationInfosResponse? = nortarioFragment.destinationInfos
        // This is false when any link of the chain is null or the pass list is empty; only a
        // non-empty list gives true.
        val hasPasss: Boolean = destinationInfos?.editorialContent?.mobile?.suggestedPasses?.isNotEmpty() == true
        val intent: Intent = Intent(ctx, O2NortaRioFaqActivity::class.java)
        ContractIds.putContractIdInIntent(contractId, intent)
        intent.putExtra("faqNumber", 2)
        intent.putExtra("forResult", true)
        intent.putExtra("hasPasses", hasPasss)
        // The activity starts it, not the fragment, so the result returns to the activity's
        // onActivityResult with request code 2.
        activity.startActivityForResult(intent, 2)
        return Unit
      }
    }
  }
}
