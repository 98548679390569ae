/*
 * Shows the user's stored SSO accounts and lets them disconnect, erase or expand each one, or go
 * on to add another account. onCreateView inflates the binding, builds the adapter with this
 * fragment as its listener registry and observes the view model's account list: a null list is
 * ignored, an empty one sends the user to the sign-in loader, and any other list goes to the
 * adapter. The adapter calls back into onDisconnectClick, onDeleteClick and onToggleExpand. Those
 * callbacks either open confirmation dialogs, whose confirm and cancel actions log analytics and
 * on confirm hand the item to the view model, or change the item's expanded state through the view
 * model.
 */
package com.orange.authentication.manager.managesso

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.orange.authentication.manager.AuthenticationScreen
import com.orange.authentication.manager.AuthenticationTracer
import com.orange.authentication.manager.AuthenticationUiEvent
import com.orange.authentication.manager.NavigationUtils
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ScreenAnnotation
import com.orange.authentication.manager.ServiceLocator
import com.orange.authentication.manager.SignInDirections
import com.orange.authentication.manager.SsoFragmentListBinding
import com.orange.authentication.manager.SsoListenerRegistry
import com.orange.authentication.manager.SsoManageAccountAdapter
import com.orange.authentication.manager.getThemeResourceId
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.setTintWithDefault
import com.orange.authentication.manager.sso.SsoAccountListViewModel
import com.orange.authentication.manager.sso.SsoAccountListViewModel.SsoAccountListItem
import com.orange.authentication.manager.managesso.dialog.SsoDisconnectDialogFragment
import com.orange.authentication.manager.managesso.dialog.SsoEraseDialogFragment

@ScreenAnnotation(screen = AuthenticationScreen.SSO_MANAGE_ACCOUNTS)
internal class ManageSsoAccountListFragment : Fragment(), SsoListenerRegistry {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not keep the destroyed view hierarchy alive.
     */
    private var binding: SsoFragmentListBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that runs after
     * onDestroyView.
     */
    private val currentBinding: SsoFragmentListBinding get() = binding!!

    /**
     * Scoped to this fragment and built by the factory from ServiceLocator.
     */
    private val viewModel: SsoAccountListViewModel by viewModels { ServiceLocator.getViewModelFactory() }
    /**
     * Set in onCreateView; highlightUserOtherAccount relies on it, which holds because
     * onViewCreated runs after onCreateView.
     */
    private lateinit var adapter: SsoManageAccountAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SsoFragmentListBinding.inflate(inflater, container, false)

        // Passing this makes the fragment the receiver of the row actions implemented below.
        adapter = SsoManageAccountAdapter(this, viewModel.uiConfiguration)
        currentBinding.wasSsoList.adapter = adapter

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the adapter
        // and binding used inside stay valid.
        viewModel.accountList.observe(viewLifecycleOwner) { list ->
            AuthenticationTracer.traceLog(this, "accounts changed ${list?.size}")
            list?.let {
                // An empty list, such as after the last account is removed, leaves this screen for
                // the sign-in loader instead of showing an empty list.
                if (list.isEmpty()) {
                    NavigationUtils.navigate(
                        this,
                        SignInDirections.actionSignInScreenLoader()
                    )
                } else {
                    adapter.submitList(list)
                }
            }
        }

        // The add-account avatar icon and its tint come from theme attributes, so they follow the
        // host app's theme.
        currentBinding.wasSdkOtherLogoAccount.setImageResource(
            requireContext().getThemeResourceId(
                R.attr.addAccountAvatarIcon
            )
        )
        val color = requireContext().getThemeResourceId(
            R.attr.connectAvatarColor
        )
        currentBinding.wasSdkOtherLogoAccount.setTintWithDefault(false, color)
        currentBinding.wasSsoTitle.text = getString(R.string.wass_manage_sso_body)
        currentBinding.wasUserOtherAccount.setOnClickListener { showSuggestion(it) }
        return currentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting defers the focus link until the main thread finishes its current work, instead
        // of running it inside onViewCreated.
        Handler(Looper.getMainLooper()).post {
            highlightUserOtherAccount()
        }
    }

    private fun highlightUserOtherAccount() {
        adapter.linkFooterFocus(currentBinding.wasUserOtherAccount)
    }

    override fun onDisconnectClick(item: SsoAccountListItem) {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.MANAGE_SSO_DISCONNECT_TAP,
            item.identity.login
        )

        // The dialog shows the display form of the login, while the analytics events receive the
        // full login object.
        val fragment = SsoDisconnectDialogFragment.newInstance(login = item.identity.login.displayLogin)
        // The confirm and cancel lambdas capture this item, so each dialog acts on the row that
        // opened it.
        fragment.onConfirmAction = {
            viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_SSO_DISCONNECT_CONFIRM, item.identity.login)
            viewModel.removeAccount(item)
        }
        fragment.onCancelAction = {
            viewModel.analytics.trackSelectContent(AuthenticationUiEvent.MANAGE_SSO_DISCONNECT_CANCEL, item.identity.login)
        }
        showDialog(fragment, "SsoDisconnectDialogFragment")
    }

    private fun showSuggestion(view: View) {
        NavigationUtils.navigate(
            this,
            ManageSsoFragmentDirections.actionToSuggestionFragment(
                getString(R.string.was_suggestion_label)
            )
        )
    }

    override fun onDeleteClick(item: SsoAccountListItem) {
        viewModel.analytics.trackSelectContent(
            AuthenticationUiEvent.MANAGE_SSO_DELETE_TAP,
            item.identity.login
        )

        // Unlike the disconnect dialog, the erase dialog also receives the UI configuration.
        val fragment = SsoEraseDialogFragment.newInstance(
            login = item.identity.login.displayLogin,
            cnf = viewModel.uiConfiguration
        )
        fragment.onConfirmAction = {
            viewModel.analytics.trackSelectContent(
                AuthenticationUiEvent.MANAGE_SSO_DELETE_CONFIRM,
                item.identity.login
            )
            viewModel.disconnectAccount(item)
        }
        fragment.onCancelAction = {
            viewModel.analytics.trackSelectContent(
                AuthenticationUiEvent.MANAGE_SSO_DELETE_CANCEL,
                item.identity.login
            )
        }
        showDialog(fragment, "SsoEraseFragment")
    }

    override fun onToggleExpand(item: SsoAccountListItem) {
        // The current state picks the action: an expanded item goes through cancelDisconnectMode,
        // and a collapsed one goes through expandAccount.
        if (item.isExpanded) {
            viewModel.cancelDisconnectMode(item)
        } else {
            viewModel.expandAccount(item)
        }
    }
}
