package app.contract.otp

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import app.contract.dialogs.ContractDialogs
import app.portfolio.otp.PortfolioViewModel
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.portfolio.model.ContractItem
import com.orange.mysosh.R

/**
 * Add-contract step where the user picks how to prove the contract is theirs: a one-time code sent
 * by SMS or the client number. Continue sends the choice (ContinueClickListener); the server's
 * nextStep then opens the code or the credentials screen (ContractFlowHandler kind 1).
 */
class OtpChoiceFragment : IcsProgressFragment() {
    val viewModel = viewModels<PortfolioViewModel>()
    var contractItem: ContractItem? = null
    lateinit var smsBt: RadioButton
    lateinit var clientNumberBt: RadioButton

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().setTitle(R.string.portfolio_title)
        setContentView(R.layout.portfolio_add_otp_choice)
        contractItem = arguments?.getSerializable("contract_item") as ContractItem?
        contractItem?.let { ContractDialogs.bindContractItem(requireView(), it) }

        smsBt = requireView().findViewById(R.id.otp_choice_sms_bt)
        clientNumberBt = requireView().findViewById(R.id.otp_choice_client_number_bt)
        smsBt.setOnCheckedChangeListener(SmsToggleListener(this))
        clientNumberBt.setOnCheckedChangeListener(ClientNumberToggleListener(this))
        requireView().findViewById<View>(R.id.otp_choice_sms).setOnClickListener(SmsSelectClickListener(this))
        requireView().findViewById<View>(R.id.otp_choice_client_number).setOnClickListener(SwitchClickListener(this, 0))
        requireView().findViewById<View>(R.id.bt_validate).setOnClickListener(ContinueClickListener(this))
        requireView().findViewById<View>(R.id.bt_cancel).setOnClickListener(ActivityClickListener(this))
        smsBt.isChecked = true
        setContentShown(true, false)
    }
}
