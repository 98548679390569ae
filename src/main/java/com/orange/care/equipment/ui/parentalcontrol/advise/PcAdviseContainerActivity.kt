/*
 * Hosts AdviseLayoutFragment and, on each resume, chooses the page title from the advise id held
 * in AdviseViewModel. The id comes from the launching intent only while the view model still holds
 * "ID_ADVISE_UNKNOWN". The title set in onCreate is a placeholder that onResume replaces.
 */
package com.orange.care.equipment.ui.parentalcontrol.advise

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.mysosh.R
import parentalcontrol2.AdviseLayoutFragment
import parentalcontrol2.AdviseViewModel

/*
 * Permet d'afficher les conseils liés au thème de controle parental.
 *
 * L'identifiant du conseil est lu dans l'extra "KEY_ADVISE_ID".
 */
class PcAdviseContainerActivity : SinglePaneActivity() {

    /**
     * Scoped to this activity, so an adviseId read once survives configuration changes and later
     * resumes.
     */
    val viewModel: AdviseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.parental_control_advise_page_title)
        setupBackNavigation()
    }


    override fun onCreatePane(): Fragment = AdviseLayoutFragment()

    public override fun onResume() {
        super.onResume()

        //recup de l'identifiant du conseil
        if (viewModel.adviseId == "ID_ADVISE_UNKNOWN" && intent.hasExtra("KEY_ADVISE_ID")) {
            // A present extra with a null value falls back to "ID_ADVISE_SLEEP"; without the extra
            // the id stays "ID_ADVISE_UNKNOWN".
            viewModel.adviseId = intent.getStringExtra("KEY_ADVISE_ID") ?: "ID_ADVISE_SLEEP"
        }

        //selon l'adviseId selectionner le bon titre
        var stringId = R.string.parental_control_advise_sleep
        // Ids not listed below, including "ID_ADVISE_SLEEP" and "ID_ADVISE_UNKNOWN", keep the
        // sleep title; for example "ID_ADVISE_RULES" selects parental_control_advise_rules.
        when (viewModel.adviseId) {
            "ID_ADVISE_SCREEN" -> {
                stringId = R.string.parental_control_advise_screen
            }
            "ID_ADVISE_RULES" -> {
                stringId = R.string.parental_control_advise_rules
            }
            "ID_ADVISE_PARENTS" -> {
                stringId = R.string.parental_control_advise_parents
            }
            "ID_ADVISE_INTERNET" -> {
                stringId = R.string.parental_control_advise_internet
            }
        }
        // Runs after super.onResume, so it replaces the title set in onCreate.
        title = getString(stringId)
    }
}
