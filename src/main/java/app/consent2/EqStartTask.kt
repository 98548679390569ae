package app.consent2

import zalveren.ZalveRenConnector

class EqStartTask(val owner: ConsentManager) : Runnable {
    override fun run() {

        // Runs only with a connector set and session state 3 (running): the running agent takes
        // up its configuration again.
        if (owner.connector != null) {
            if (ZalveRenConnector.getSessionState() == 3) {
                owner.session!!.updateConfiguration(EqErrorLogger())
            }
        }
    }
}
