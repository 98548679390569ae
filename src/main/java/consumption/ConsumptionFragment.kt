package consumption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.consumption.BundleDetailBuilder
import app.consumption.ConsumptionDetailClickListener
import app.util5.ContractIds
import com.orange.care.conso.model.Consumption
import com.orange.care.conso.model.Equipment
import com.orange.care.conso.model.Family
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

/**
 * The consumption of one contract (ConsumptionActivity's pane): for the equipment named by the
 * launching intent (else the first one), each family's bundles as BundleDetailBuilder draws them,
 * out-of-plan bundles opening their detail, then the page's push and the legal mention. ConsumptionCallback (kind 0) feeds it the loads.
 */
class ConsumptionFragment : IcsProgressFragment() {

    val viewModel: ConsumptionViewModel by viewModels()

    var contractId: String? = null
    var equipmentKey: String? = null
    var consumption: Consumption? = null

    /** False once a load failed with data already shown, then whether the device was online. */
    var firstLoad = true

    /** The type of the equipment shown ("fixe", "void"...), which the page tracking reads. */
    val equipmentType: String?
        get() = findEquipment()?.type

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIds.getContractIdFromBundle(arguments)
        equipmentKey = arguments?.getString(ConsumptionActivity.ConsumptionLauncher.EQUIPMENT_KEY)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.selectedId = contractId
        ConsumptionLoader(viewModel, contractId).load()
        viewModel.consumption.removeObservers(viewLifecycleOwner)
        viewModel.consumption.observe(viewLifecycleOwner) { ConsumptionCallback(this, 0)(it) }
    }

    fun setLoading(shown: Boolean, animate: Boolean) = setContentShown(shown, animate)

    /** The equipment named by the intent, else the first one; null before any consumption. */
    fun findEquipment(): Equipment? {
        val equipments = consumption?.equipments ?: return null
        return equipments.firstOrNull { it.id == equipmentKey } ?: equipments.firstOrNull()
    }

    fun renderConsumption() {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val equipment = findEquipment()
        equipment?.families?.forEach { family ->
            family.consumptionBundles?.forEach { bundle ->
                val bundleView = BundleDetailBuilder.buildBundleDetailView(context, contractId, equipmentType, bundle, family, false, family.title)
                // an out-of-plan bundle opens its detail (ConsumptionHFActivity)
                if (family.familyCode == Family.FAMILY_CODE_OUT_BUNDLE) {
                    bundleView.setOnClickListener(ConsumptionDetailClickListener(contractId, context, equipmentType, bundle, family, family.date))
                }
                list.addView(bundleView)
            }
        }
        equipment?.pageInfo?.pushRLH?.let { push ->
            list.addView(TextView(context).apply { text = push.title })
            list.addView(Button(context).apply {
                text = push.actionLabel
                setOnClickListener(DetailsLinkClickListener(push, this@ConsumptionFragment))
            })
        }
        list.addView(TextView(context).apply {
            setText(R.string.consumption_legal_mention)
            setOnClickListener { LegalMentionClickListener(this@ConsumptionFragment)(it) }
        })
        setContentView(ScrollView(context).apply { addView(list) })
        setContentShown(true, true)
    }

    /** Swaps the content for the generic error layout; null texts give its generic wording. */
    fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(title)
        feedbackView.setDescriptionOrGenericMessage(description)
        setContentShown(true, true)
    }
}
