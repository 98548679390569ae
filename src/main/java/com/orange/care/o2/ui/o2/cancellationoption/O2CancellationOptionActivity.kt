/*
 * Activity for cancelling an installed option. It reads the contract id and the installed option
 * from the launch intent. It then picks either the option screen or its confirmation screen as the
 * first pane. A later intent can push the confirmation screen on top. The public fields are not
 * read here, and only choice is kept across saving and restoring instance state. setupToolbar
 * wires the back arrow to CancelOptionClickListener with three tracker labels.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.cancellation.CancelOptionClickListener
import app.cancellation.CancellationOptionConfirmFragment
import app.cancellation.CancellationOptionFragment
import app.util5.AppUtils
import app.util5.ContractIds
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation
import com.orange.mysosh.R

class O2CancellationOptionActivity : SinglePaneActivity() {

    var option : O2CancellationOption? = null
    var customerId : String? = null
    var installedOption : String? = null
    var choice : ProgrammedCancellation.Choice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customerId = ContractIds.getContractIdFromIntent(intent)
        val bundle = intent.extras
        bundle?.let {
            // Stays null when the intent has no extras or no INSTALLED_OPTION_KEY entry.
            installedOption = it.getString("INSTALLED_OPTION_KEY")
        }
        setupToolbar("resiloption_conditions","resilier_option","retour")
    }

    override fun onCreatePane(): Fragment {
        val intent = intent
        // A missing REDIRECT_CONFIRM extra defaults to false, which gives the option screen; true
        // opens straight on the confirmation.
        if (intent != null && intent.getBooleanExtra("REDIRECT_CONFIRM",false)){
            return CancellationOptionConfirmFragment()
        }else {
            return CancellationOptionFragment()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("REDIRECT_CONFIRM",false)) {
            // Show the confirmation screen on top of the current one
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // The back-stack entry lets Back undo the replace and show the previous pane
                // again.
                addToBackStack(CancellationOptionConfirmFragment::class.java.name)
                replace(R.id.root_container, CancellationOptionConfirmFragment(), CancellationOptionConfirmFragment::class.java.name)
            }
        }
    }

    fun setupToolbar(trackerDetailLink: String?, trackerConfirmationLink: String?, trackerReturnToLink: String?){
        // Does nothing when the layout has no toolbar with this id.
        findViewById<Toolbar>(R.id.toolbar_actionbar)?.let { toolbar ->
            toolbar.setNavigationIcon(AppUtils.getThemeResourceId(applicationContext, R.attr.ic_arrow_back_24dp))
            // The listener takes the labels in a different order from this method's parameters:
            // return first, then detail, then confirmation.
            toolbar.setNavigationOnClickListener(CancelOptionClickListener(this,trackerReturnToLink,trackerDetailLink,trackerConfirmationLink))
            toolbar.setNavigationContentDescription(R.string.menu_button_back)
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing key, or a value of another type, leaves choice null instead of throwing.
        this.choice = savedInstanceState.getSerializable("SAVED_CHOICE") as? ProgrammedCancellation.Choice
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null choice is written as well, so restoring it gives null.
        outState.putSerializable("SAVED_CHOICE", choice)
    }
}
