/*
 * Shows the form for adding a contract by client number, optionally for a contract item passed in
 * the arguments under "contract_item". onActivityCreated sets the layout and shows or hides fields
 * depending on whether that item exists. It then wires the two inputs and the back and submit
 * buttons, and only then reveals the content. updateValidateButton gates the submit button on the
 * input texts and on whether the contract reference field is visible.
 */
package app.contract.otp

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import app.contract.dialogs.ContractDialogs
import app.portfolio.otp.PortfolioViewModel
import app.ui.form.BaseFormFragment
import app.ui.form.ConfigLambda
import app.ui.form.ContractLambda
import app.ui.form.EditTextWatcher
import app.ui.form.FormTextWatcher
import app.ui.form.ScreenActionHandler
import app.util5.ClickBinder
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioAddContractResponse
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

class AddContractFragment : BaseFormFragment() {
    val viewModel by viewModels<PortfolioViewModel>()
    var contractItem: ContractItem? = null
    var addContractResponse: PortfolioAddContractResponse? = null

    // The contract reference is only required while its field is shown
    fun updateValidateButton() {
        // For example, with a contract item the reference layout is GONE, so typing any client
        // number enables the button even if the reference field is empty.
        submitButton!!.isEnabled = !TextUtils.isEmpty(secondInput!!.text) && (requireView().findViewById<View>(R.id.push_contract_id_layout).visibility != View.VISIBLE || !TextUtils.isEmpty(firstInput!!.text))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.portfolio_add_client_number_title)

        setContentView(R.layout.portfolio_add_contract_credentials)

        arguments?.let {
            // A missing key yields null, which selects the layout without a contract item below.
            contractItem = requireArguments().getSerializable("contract_item") as ContractItem?
        }

        // With an item, its details and the short fill text are shown and the reference field is
        // hidden; without one, the reference field and the big fill text are shown instead.
        if (contractItem != null) {
            contractItem?.let { ContractDialogs.bindContractItem(requireView(), it) }

            requireView().findViewById<View>(R.id.push_contract_title).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.push_contract_portfolio_item).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.push_contract_id_layout).visibility = View.GONE
            requireView().findViewById<View>(R.id.push_contract_fill_tv_big).visibility = View.GONE
            requireView().findViewById<View>(R.id.push_contract_fill_tv).visibility = View.VISIBLE

        } else {
            // Replaces the title set above, so only the item case keeps the client number title.
            requireActivity().setTitle(R.string.portfolio_title)

            requireView().findViewById<View>(R.id.push_contract_title).visibility = View.GONE
            requireView().findViewById<View>(R.id.push_contract_portfolio_item).visibility = View.GONE
            requireView().findViewById<View>(R.id.push_contract_id_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.push_contract_fill_tv_big).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.push_contract_fill_tv).visibility = View.GONE
        }

        // The helper text is only touched when an item exists: SOSH items get none, other brands
        // get the star description.
        contractItem?.let {
            if (it.brand === PortfolioItemBrand.SOSH) {
                requireView().findViewById<Ob1FormEditText>(R.id.vim_client_number_et).setHelper(null)
            } else {
                requireView().findViewById<Ob1FormEditText>(R.id.vim_client_number_et).setHelper(getString(R.string.portfolio_add_client_number_star_desc))
            }
        }
        
        ClickBinder.bindClick(contentView.findViewById<View>(R.id.vim_faq), ScreenActionHandler(this, 0)::invoke)

        // updateValidateButton dereferences these fields and submitButton with !!, so it must not
        // run before they are assigned here.
        secondInput = contentView.findViewById(R.id.vim_client_number_et)
        firstInput = contentView.findViewById(R.id.contract_ref_et)
        submitButton = contentView.findViewById<Button>(R.id.bt_validate)

        secondInput?.addTextChangedListener(FormTextWatcher(this))
        firstInput?.let {
            it.addTextChangedListener(EditTextWatcher(this))
            (it).setValidDesign()
        }

        secondInput?.let {
            (it).setValidDesign()
        }

        val cancelButton: TextView = contentView.findViewById<Button>(R.id.bt_cancel)
        // The cancel button is relabelled as a back button.
        cancelButton.text = getString(R.string.menu_button_back)
        ClickBinder.bindClick(cancelButton, ConfigLambda(0, this)::invoke)
        submitButton?.let {
            ClickBinder.bindClick(it, ContractLambda(0, this)::invoke)
        }

        // Content is revealed only after all views are bound.
        setContentShown(true, false)
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume; the contract id is null when no item was passed, and the theme
        // flag picks which of the two codes is sent.
        AnalyticsTracker.trackPage(312, null, "ajouter_contrat_numero_client", "contrat_ajout", null, contractItem?.cid, if (UrlResolver.useSoshTheme) "t8wt61aj" else "tm2diw9X", null)
    }
}
