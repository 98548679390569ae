/*
 * Lets the user pick ADSL or fibre and lists the matching models. The two flags survive state
 * saving and are restored in onViewCreated before the binding receives the fragment. The list
 * fills only in onResume, and only when a session identity exists. As Callback2, the fragment
 * closes its activity once a model's link has been opened.
 */
package app.elbedex.install

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import analytics4.AnalyticsTracker
import app.auth2.AuthenticationManager
import app.ui.binding.AbstractRadioItemBinding
import com.orange.care.core.ui.FragmentHost

class ElbedexInstallFragment : FragmentHost(), Callback2 {

    lateinit var viewBinding: AbstractRadioItemBinding
    lateinit var elbeDexModelsRecyclerAdapter: ElbedexAdapter
    /**
     * Public fields read by refreshElbedexList to choose the list and whether the layout is shown.
     */
    @JvmField var adslChecked = false
    @JvmField var fibreChecked = false

    override fun notifyChanged() {
        requireActivity().finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isAdslChecked", adslChecked)
        outState.putBoolean("isFibreChecked", fibreChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding = AbstractRadioItemBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // the choices need no data: shown at once (the progress container stayed up for good)
        setContentShown(true, false)
        // A key that is absent leaves the flag at false.
        savedInstanceState?.let {
            if (it.containsKey("isAdslChecked")) {
                adslChecked = it.getBoolean("isAdslChecked")
            }
            if (it.containsKey("isFibreChecked")) {
                fibreChecked = it.getBoolean("isFibreChecked")
            }
        }
        // This runs after the restore, so the binding sees the restored flags.
        viewBinding.bindItem(this)
        val recyclerView = viewBinding.recyclerView
        elbeDexModelsRecyclerAdapter = ElbedexAdapter(this)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = elbeDexModelsRecyclerAdapter
            isNestedScrollingEnabled = false
        }
        AnalyticsTracker.track(
            504, "installer_elbedex", "type_elbedex", "carrefour_installation_elbedex",
            null, null, null, null
        )
    }

    override fun onResume() {
        // With no session, only the logo is updated and the list stays empty.
        if (AuthenticationManager.instance?.authApi?.getCurrentSessionIdentity() == null) {
            showHeaderLogo(false, true)
        } else {
            showHeaderLogo(true, true)
            refreshElbedexList()
        }
        super.onResume()
    }

    fun refreshElbedexList() {
        requireArguments().getString("equipmentTitle", null)
        // Fibre wins if both flags are set; with neither set, the ADSL models are still loaded.
        val models = when {
            fibreChecked -> ElbedexModels.fibreModels
            else -> ElbedexModels.adslModels
        }
        elbeDexModelsRecyclerAdapter.items = models
        elbeDexModelsRecyclerAdapter.notifyDataSetChanged()
        // For example, with both flags false the ADSL list is loaded but the layout is GONE, so
        // nothing shows until a type is chosen.
        viewBinding.layout.setVisibility(if (!adslChecked && !fibreChecked) View.GONE else View.VISIBLE)
    }
}
