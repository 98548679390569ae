package scenario

import connectivity.ViewEvent

/**
 * Callback of the IP information fetch of [scenario] (kind 1 for a SIM network, 2 for Wi-Fi): once
 * the fetch is over, with or without an answer, the step runs on the scenario's handler.
 */
class ActionDispatcher(private val scenario: BaseScenario, val kind: Int) : (ViewEvent?) -> Unit {
    override fun invoke(ipInformation: ViewEvent?) {
        scenario.handler.post(AccountInfo(scenario))
    }
}
