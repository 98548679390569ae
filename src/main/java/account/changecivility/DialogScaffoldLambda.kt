package account.changecivility

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.orange.ob1.compose.ui.theme.getOB1Colors

class DialogScaffoldLambda(@JvmField val changeCivilityFragment2: ChangeCivilityPresetActionsFragment) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The navigation controller is created inside the dialog scaffold, and the upload
        // section uses this one.
        val navController = rememberNavController()
        // Only the background colour and the content slot are set.
        Scaffold(
            backgroundColor = getOB1Colors().screenBackground,
            content = { UploadSectionLambda(navController, changeCivilityFragment2)(it) },
        )
    }
}
