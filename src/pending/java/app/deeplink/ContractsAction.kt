/*
 * Runs one of two unrelated jobs chosen by kind: reacting to a contracts result for a fragment, or
 * deleting a spam row using the argument as the connection. Casts decide which types each branch
 * accepts, and invoke returns Unit in both.
 */
package app.deeplink

import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import com.orange.care.portfolio.model.Contracts

// kind 0 handles a contracts result for the fragment in target; any other kind deletes the spam entry whose id is target.
class ContractsAction(val target: Any, val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // kind 0 needs a ContractsFragment target and an ApiResult2 argument; other types
                // throw ClassCastException.
                val fragment = target as ContractsFragment
                val handled: Unit = when (val result = arg as ApiResult2<*>) {
                    is ApiResult2.Empty -> {}
                    is ApiResult2.Success -> {
                        val contracts = result.data as Contracts?
                        fragment.onContractsLoaded()
                    }
                    is ApiResult2.Failure -> {
                        fragment.requireActivity().startActivity(
                            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                                .dashboardHome(fragment.requireContext())
                        )
                        fragment.requireActivity().finish()
                    }
                }
            }
            else -> {
                // Any other kind needs a String id and a v6.b_2 argument, or the casts throw.
                val id = target as String
                val connection = arg as v6.b_2
                val statement = connection.g1("DELETE FROM spam_table WHERE id= ?")
                try {
                    statement.J(1, id)
                    statement.d1()
                } finally {
                    // Closing in finally releases the statement even if the calls in try throw.
                    statement.close()
                }
            }
        }
        return Unit
    }
}
