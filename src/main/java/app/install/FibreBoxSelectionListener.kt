package app.install

import android.view.View

class FibreBoxSelectionListener(
    private val fragment: InstallStepFragment, private val boitierFibre: Boolean
) : (View) -> Unit {
    override fun invoke(p1: View) {
        // Does nothing until a elbedex product class is known. The flag is set before the status
        // request reads it.
        fragment.elbedexModel?.productClass?.let {
            fragment.setContentShown(false, true)
            fragment.viewModel.setBoitierFibre(boitierFibre)
            fragment.viewModel.getElbedexInstallationStatus(it)
        }
    }
}
