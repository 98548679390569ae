/*
 * Builds a PanelViewModel bound to the stored remote config key; any requested class that is
 * neither PanelViewModel nor one of its supertypes gets an IllegalArgumentException.
 */
package app.panel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PanelViewModelFactory(private val remoteConfigKey: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PanelViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PanelViewModel(remoteConfigKey) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
