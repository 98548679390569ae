package app.standby

import androidx.fragment.app.viewModels
import app.util5.ContractIds
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.ViewStateCallback
import com.orange.care.equipment.model.EnergyConsumption
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.equipment.ui.nominal.ZenlaniaNominalEnergyConsumptionBarChart
import com.orange.mysosh.R
import java.text.NumberFormat

/**
 * The box's monthly energy consumption history as a bar chart. The history is loaded on every
 * resume; ViewStateCallback (kind 1) stores it in [energyConsumption] and redraws.
 */
class EnergyConsumptionHistoryFragment : IcsProgressFragment() {

    val viewModel: Lazy<HomelanVM> = viewModels()

    var energyConsumption: EnergyConsumption? = null

    override fun onResume() {
        super.onResume()
        if (contentView == null) {
            setContentView(R.layout.fragment_zenlania_nominal_energy_consumption_history)
            setContentShown(false, false)
        }
        val vm = viewModel.value
        vm.cid = ContractIds.getContractIdFromBundle(arguments) ?: vm.cid
        vm.getEnergyConsumptionHistory.removeObservers(viewLifecycleOwner)
        vm.getEnergyConsumptionHistory.observe(viewLifecycleOwner, ViewStateCallback(this, 1))
        vm.getEnergyConsumptionHistory()
    }

    /** One bar per month of the history, labelled with its month; no bar without a history. */
    fun refreshContent() {
        val chart = contentView.findViewById<ZenlaniaNominalEnergyConsumptionBarChart>(R.id.fragment_zenlania_nominal_energy_consumption_history_chart)
        val history = energyConsumption?.powerUsage?.totalHistory.orEmpty()
        val entries = history.mapIndexed { index, month -> BarEntry(index.toFloat(), floatArrayOf((month.total ?: 0L).toFloat())) }
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String = history.getOrNull(value.toInt())?.month ?: "-"
        }
        chart.data = BarData(listOf(BarDataSet(entries, null)))
    }

    /** An energy value as a whole number of watt-hours, grouped the locale's way (e.g. "1 234 Wh"). */
    class IntegerEnergyFormatter : ValueFormatter() {
        fun getFormattedValue(value: Long): String = NumberFormat.getIntegerInstance().format(value) + " Wh"
    }
}
