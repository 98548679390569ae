/*
 * Shows the standby energy consumption info screen, using the eco-mode layout when the HomelanVM's
 * manager reports eco mode.
 */
package app.standby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.mysosh.R

class EnergyConsumptionFragment : IcsProgressFragment() {
    /**
     * viewModels() scopes this HomelanVM to the fragment and creates it on first access.
     */
    private val homelanVm: HomelanVM by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns the base fragment's view unchanged, and the content layout is set later, in
        // onResume.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The layout is picked once, while no content view exists yet
        if (contentView == null) {
            if (homelanVm.homelanManager.isEcoMode) {
                setContentView(R.layout.fragment_zenlania_nominal_energy_consumption_info_eco_mode)
            } else {
                setContentView(R.layout.fragment_zenlania_nominal_energy_consumption_info)
            }
            // Reveals the content once a layout is set. Later resumes skip this block, so the
            // first layout stays even if eco mode changes.
            setContentShown(true, false)
        }
    }
}
