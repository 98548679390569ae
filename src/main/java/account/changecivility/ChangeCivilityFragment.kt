/*
 * Hosts the change-of-civility form in a ComposeView inside an inflated layout. onCreate starts
 * the civility load on the view model's scope. It also builds the intent dispatcher and a new
 * files-upload manager, stored on the account module and read back. onCreateView sets the title,
 * binds the layout and calls initComposeView, which rebuilds the dispatcher and sets the compose
 * content. An activity result goes to the dispatcher first, then the content is rebuilt.
 */
package account.changecivility

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.content.Intent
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
import com.ob1.core.file.FileUploadIntentDispatcher
import com.ob1.core.file.FilesUploadManager
import com.orange.mysosh.R
import app.config4.ProviderRegistry
import ui.binding.ComposeFrameBinding
import app.account.AccountModule
import app.util5.CommonUi
import app.account2.AccountViewModel
import app.account2.loadCivilityFlow
import kotlinx.coroutines.launch

/**
 * Fragment composing the change of civil status form
 */
class ChangeCivilityFragment : Fragment() {
    /**
     * Assigned only in onCreateView; any earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ComposeFrameBinding
    /**
     * Replaced on each initComposeView call, so every rebuild of the content gets a new
     * dispatcher.
     */
    lateinit var fileUploadIntentDispatcher: FileUploadIntentDispatcher
    lateinit var accountFilesUploadManager: FilesUploadManager
    val viewModel: AccountViewModel by viewModels<AccountViewModel>()

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter", "UnusedMaterial3ScaffoldPaddingParameter")
    fun initComposeView() {
        // The dark-mode flag is read once and captured, so a theme change shows only after this
        // method runs again.
        val isInDarkMode = CommonUi.isDarkThemeEnabled(requireContext())
        val appCompatActivity = activity as AppCompatActivity
        ProviderRegistry
        fileUploadIntentDispatcher = FileUploadIntentDispatcher(
            appCompatActivity,
            "com.orange.mysosh"
        )
        binding.composeView.setContent {
            ScaffoldContentLambda(this, isInDarkMode)()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The current dispatcher must handle the result before initComposeView replaces it with a
        // new instance.
        fileUploadIntentDispatcher.onActivityResult(requestCode, resultCode, data)
        binding.composeView.invalidate()
        initComposeView()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The change-of-civility form loads in the view model's scope, as
        // ChangeCivilityPresetActionsFragment does.
        viewModel.viewModelScope.launch { loadCivilityFlow(viewModel) }
        val appCompatActivity = activity as AppCompatActivity
        ProviderRegistry
        fileUploadIntentDispatcher = FileUploadIntentDispatcher(
            appCompatActivity,
            "com.orange.mysosh"
        )
        val accountComponent = AccountModule.getManager()
        // Each creation puts a new FilesUploadManager on the shared account module, and the field
        // reads that same instance back.
        accountComponent.filesUploadManager = FilesUploadManager()
        accountFilesUploadManager = AccountModule.getManager().filesUploadManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().setTitle(R.string.account_change_civility)
        val rootView = inflater.inflate(
            R.layout.account_change_civility_form_view,
            container, false
        )
        // If the layout has no compose_view, this fails at once with a NullPointerException naming
        // the missing id.
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.compose_view)
            )
        binding = ComposeFrameBinding(rootView as FrameLayout, composeView)
        initComposeView()
        return binding.root
    }
}
