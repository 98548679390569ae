/*
 * Hosts the civility change screen as a Compose view inside an inflated frame layout. onCreate
 * runs before onCreateView, so it starts loading civility data in the view model's scope and
 * creates the upload dispatcher and manager first. onCreateView then builds the binding and hands
 * the fragment itself to DialogContentLambda. By that time the lateinit fields set in onCreate are
 * already initialized. The upload manager is also registered on the AccountModule manager, so
 * other code that reads it from there shares this instance.
 */
package account.changecivility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.account.AccountModule
import app.account2.AccountViewModel
import app.account2.loadCivilityFlow
import app.config4.ProviderRegistry
import app.util5.CommonUi
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.mysosh.R
import kotlinx.coroutines.launch
import ui.binding.ComposeFrameAltBinding
import androidx.viewbinding.ViewBindings
class ChangeCivilityPresetActionsFragment : Fragment() {
    lateinit var binding: ComposeFrameAltBinding
    lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher
    lateinit var filesUploadManager: FilesUploadManager

    val viewModel: AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = viewModel
        // Loading is launched in the view model's scope rather than the fragment's, so it is tied
        // to the view model's lifetime.
        vm.viewModelScope.launch { loadCivilityFlow(vm) }
        // Throws if the fragment is not attached to an AppCompatActivity.
        val activity = activity as AppCompatActivity
        ProviderRegistry
        this.fileUploadIntentDispatcher = FileUploadIntentDispatcher(activity, "com.orange.mysosh")
        val component = AccountModule.getManager()
        // A new FilesUploadManager replaces any previous one on the shared manager each time
        // onCreate runs. The field then reads that same instance back.
        component.filesUploadManager = FilesUploadManager()
        this.filesUploadManager = AccountModule.getManager().filesUploadManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        activity.setTitle(R.string.account_change_civility)
        val layoutId = R.layout.account_change_civility_preset_actions_view
        val inflatedView = inflater.inflate(layoutId, container, false)
        val composeViewId = R.id.compose_view
        // Looks up the ComposeView by id and fails fast with the resource name if the layout lacks
        // it.
        val composeView = ViewBindings.findChildViewById(inflatedView, composeViewId) as ComposeView?
        if (composeView == null) {
            val resName = inflatedView.resources.getResourceName(composeViewId)
            throw NullPointerException("Missing required view with ID: $resName")
        }
        this.binding = ComposeFrameAltBinding(inflatedView as FrameLayout, composeView)
        val isDark = CommonUi.isDarkThemeEnabled(requireContext())
        // The dark theme flag is read once here, so a theme change takes effect only when the view
        // is created again.
        binding.composeView.setContent {
            DialogContentLambda(isDark, this)()
        }

        return binding.root
    }
}
