/*
 * Runnable that sets the autocomplete field's threshold, attaches the given synonym adapter and
 * opens its dropdown.
 */
package app.nortario.handlers

import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment

class DropDownRunnable (
    private val fragment: O2NortaRioSearchFragment,
    private val showAll: Boolean?,
    private val adapter: O2NortaRioSearchFragment.SynonymAdapter
        ): Runnable{

    override fun run() {
        fragment.apply {
            // A threshold of 0 lists entries before any typing. A null or false showAll requires
            // three characters.
            autoCompleteInput?.threshold = if(showAll == true) 0 else 3
            autoCompleteInput?.setAdapter(adapter)
            autoCompleteInput?.showDropDown()
        }
    }
}
