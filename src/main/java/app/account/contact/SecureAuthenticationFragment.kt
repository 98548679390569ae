/*
 * Fragment that shows the authentication means screen in Compose. It inflates a layout holding a
 * ComposeView, asks the AccountViewModel to load authentication data, and passes the view model
 * and the dark theme flag to AuthMeansContent. The view model is scoped to this fragment's own
 * ViewModelStore.
 */
package app.account.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import account.authentication.AuthMeansContent
import ui.binding.ComposeFrameSecondBinding
import com.orange.mysosh.R
import app.util5.CommonUi
import app.account2.AccountViewModel

internal class SecureAuthenticationFragment : Fragment() {

    lateinit var binding: ComposeFrameSecondBinding

    /**
     * The producers defer access to the fragment's store and factory until value is first read,
     * which happens in onCreateView once the fragment is attached.
     */
    val viewModel: ViewModelLazy<AccountViewModel> = run {
        val owner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this@SecureAuthenticationFragment }
        val viewModelStoreProducer = { owner.value.viewModelStore }
        val defaultFactoryOwner = { owner.value as? HasDefaultViewModelProviderFactory }
        // A Fragment is always a HasDefaultViewModelProviderFactory, so both branches yield the
        // fragment's own default factory.
        val viewModelProviderFactoryProducer = {
            val factoryOwner = defaultFactoryOwner()
            factoryOwner?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        }
        val viewModelCreationExtrasProducer = {
            val defaultOwner1 = defaultFactoryOwner()
            defaultOwner1?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }

        return@run ViewModelLazy<AccountViewModel>(
            AccountViewModel::class,
            viewModelStoreProducer,
            viewModelProviderFactoryProducer,
            viewModelCreationExtrasProducer
        )
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val root = inflater.inflate(R.layout.account_secure_authent_view, group, false)
        val composeViewId = R.id.compose_view
        // Fails at once, naming the resource, if the layout lacks compose_view, instead of handing
        // a null to the binding.
        val view1 = ViewBindings.findChildViewById<ComposeView>(root, composeViewId)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(composeViewId)}")
        binding = ComposeFrameSecondBinding(root as FrameLayout, view1)

        viewModel.value.loadAuthentication()

        // The theme flag is read once when the view is created and captured in the setContent
        // lambda.
        val isUnderDark = CommonUi.isDarkThemeEnabled(requireContext())
        binding.composeView.setContent {
            AuthMeansContent(viewModel.value, isUnderDark)
        }

        return binding.root
    }
}
