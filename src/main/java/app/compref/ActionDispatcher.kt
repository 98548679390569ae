/*
 * Acts as a callback that ignores its argument and picks an action by type. Type 0 opens the VIM
 * screen from the preferences fragment and finishes its activity. Any other value posts a
 * collection runnable to the scenario's handler.
 */
package app.compref

import android.content.Intent
import scenario.BaseScenario
import scenario.CollectionRunnable
import com.orange.care.portfolio.ui.vim.VimActivity

class ActionDispatcher( val target: Any, val type: Int ) : (Any?) -> Unit {
	override fun invoke( p1: Any? ) {
		when( type ) {
			0 -> {
				val fragment = target as CommunicationPreferencesFragment
				fragment.requireContext().startActivity( Intent(fragment.context, VimActivity::class.java) )
				fragment.activity?.finish()
			}
			else -> {
				val scenario = target as BaseScenario
				scenario.handler.post( CollectionRunnable( scenario ) )
			}
		}
	}
}
