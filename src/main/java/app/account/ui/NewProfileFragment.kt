package app.account.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.binding2.RecyclerLinearBinding
import app.config4.UrlResolver
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import session.AppSession
import session.familyRepository
import viewmodels.FamilyLoader
import viewmodels.MainViewModel

/**
 * Ecran de gestion des profils
 */
class NewProfileFragment : IcsProgressFragment() {

    private val viewModel: MainViewModel by viewModels()

    private lateinit var binding: RecyclerLinearBinding
    private var adapter: ProfileAdapter? = null

    /**
     * When app is pushed to foreground show the family info.
     */
    override fun onResume() {
        super.onResume()
        // The cached family is shown only when the content view exists and the session asks for no
        // reload. Otherwise the family is fetched again.
        if (contentView != null && !AppSession.familyRepository().isShouldReload) {
            showFamily(AppSession.familyRepository().family)
            AnalyticsTracker.trackPage(
                376,
                "profils",
                "vos_profils",
                "profils",
                null,
                null,
                if (UrlResolver.useSoshTheme) {
                    "zrnJuasP"
                } else {
                    "wmuKPBA9"
                },
                null
            )
            setContentShown(true, true)
        } else {
            // Content is hidden while the fetch runs, and showFamily sets it visible again when
            // data arrives.
            setContentShown(false, true)
            // The load runs in the view model's scope, so it is not tied to the view. Results come
            // back through familyLiveData. The load swaps in a new LiveData, so the observer of the
            // previous one is removed first.
            viewModel.familyLiveData.removeObservers(viewLifecycleOwner)
            viewModel.viewModelScope.launch {
                FamilyLoader(viewModel).load()
            }
            // Using the view lifecycle owner removes this observer when the view is destroyed.
            viewModel.familyLiveData.observe(viewLifecycleOwner) { result ->
                // A failure shows the list as it stands; loading states change nothing.
                when (result) {
                    is ApiResult2.Success -> showFamily(result.data)
                    is ApiResult2.Failure -> showFamily(null)
                    else -> {}
                }
            }
        }
    }

    /**
     * Refresh list with member info
     */
    private fun showFamily(family: Family?) {
        // When the family is null or the adapter is not yet created, the list stays untouched, but
        // the loading state below is still set.
        if (family != null && adapter != null) {
            val list = adapter!!.members
            list.clear()
            // The list is rebuilt with the owner first, then the other visible members, then the
            // synthetic "add" entry. ProfileAdapter and MemberSelectListener treat position 0 and
            // the id "add" specially.
            val owner: FamilyMember? = family.members?.firstOrNull { it.pid == family.ownerPid }
            owner?.let { list.add(it) }
            // The owner is filtered out here so it is not listed twice.
            family.allVisibleMembers.filter { it.pid != family.ownerPid }.let { list.addAll(it) }
            list.add(
                FamilyMember(
                    id = "add",
                    avatar = Avatar("add"),
                    firstName = adapter!!.context.getString(R.string.profile_add_profile)
                )
            )
            adapter?.notifyDataSetChanged()
        }

        setContentShown(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RecyclerLinearBinding.bind(layoutInflater.inflate(R.layout.fragment_new_profile, null))
        setContentView(binding.root)

        // Display behavior setter
        binding.list.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.number_of_colum_profile))

        // Adapter
        adapter = ProfileAdapter(requireContext(), MemberSelectListener(this))
        binding.list.adapter = adapter

        activity?.setTitle(getString(R.string.family_home_title))
    }
}
