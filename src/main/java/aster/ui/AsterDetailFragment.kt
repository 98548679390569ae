/*
 * Fragment that shows the aster of one contract. onCreateView reads the title, contract id and
 * category id from its arguments and hands the contract id to AsterHolderViewModel as asterId.
 * Each onResume refetches the aster on the view model's scope and attaches an
 * AsterHomeStateHandler to asterLiveData. The public contractId and categoryId fields are read by
 * the click actions in this package when they track events and build intents.
 */
package aster.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.orange.care.aster.model.CeilingMessageType
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import app.util5.ContractIds
import kotlinx.coroutines.launch

class AsterDetailFragment : IcsProgressFragment() {

    var mode: Int = 0
    private var title: String? = null
    var categoryId: String? = null
    var contractId: String? = null
    val selectedItems: MutableList<View> = ArrayList()

    private val viewModel by viewModels<AsterHolderViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // A missing title key falls back to aster_manage_conso_title; with no arguments at
            // all, title stays null and a null title is set on the activity.
            this.title = if (requireArguments().containsKey("title_aster_key")) requireArguments().getString("title_aster_key") else getString(R.string.aster_manage_conso_title)
        }
        this.contractId = ContractIds.getContractIdFromBundle(arguments)
        this.categoryId = arguments?.getString("CATEGORY_ID_KEY", null)
        // The aster id is the contract id itself, so a bundle without a contract id leaves asterId
        // null and onResume skips the fetch.
        viewModel.asterId = this.contractId
        requireActivity().setTitle(title)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentShown(false, false)
    }

    override fun onResume() {
        super.onResume()
        val holderViewModel = viewModel
        val asterId = holderViewModel.asterId
        if (asterId != null) {
            holderViewModel.viewModelScope.launch {
                holderViewModel.fetchAster(asterId)
            }
        }

        // Removing first keeps a single handler, because onResume runs again each time the
        // fragment returns to the foreground.
        viewModel.asterLiveData.removeObservers(viewLifecycleOwner)
        viewModel.asterLiveData.observe(viewLifecycleOwner, AsterHomeStateHandler(this))
    }

    companion object {
        /**
         * Maps the ceiling message type to a message-view status: danger becomes ERROR, and null
         * or any other value yields null.
         */
        fun toMessageStatus(type: CeilingMessageType?): Ob1MessageView.MessageStatus? {
            when (type) {
                CeilingMessageType.info -> {
                    return Ob1MessageView.MessageStatus.INFO;
                }
                CeilingMessageType.warning -> {
                    return Ob1MessageView.MessageStatus.WARNING;
                }
                CeilingMessageType.danger -> {
                    return Ob1MessageView.MessageStatus.ERROR;
                }
                else -> {}
            }
            return null;
        }
    }
}
