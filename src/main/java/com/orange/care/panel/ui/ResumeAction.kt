/*
 * Callable action that only delegates to the view model's showNextStory.
 */
package com.orange.care.panel.ui

import app.panel.PanelViewModel

class ResumeAction(
    private val vm: PanelViewModel
) : () -> Unit {
    override fun invoke() {
        vm.showNextStory()
    }
}
