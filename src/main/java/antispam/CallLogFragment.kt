package antispam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.antispam.calllog.CallLogAdapter
import app.antispam.calllog.CallLogViewModel
import com.orange.mysosh.R
import directory.CallLogLoadResult
import phone.emergency.EmergencyNumbers

/**
 * The anti-spam call log (AntiSpamCallLogActivity): every screened call, with its blocked numbers
 * and countries, as loaded by the CallLogViewModel.
 */
class CallLogFragment : Fragment() {

    @JvmField
    var adapter: CallLogAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.antispam_call_log_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callLogAdapter = CallLogAdapter()
        callLogAdapter.fragment = this
        adapter = callLogAdapter
        val list = view.findViewById<RecyclerView>(R.id.call_log_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = callLogAdapter
        // The emergency numbers refresh this list once they are loaded.
        EmergencyNumbers.listener = ScreeningHolder(this)

        val viewModel = ViewModelProvider(this)[CallLogViewModel::class.java]
        viewModel.merger.observe(viewLifecycleOwner, Observer { result: CallLogLoadResult? ->
            val calls = result?.callLogEntries
            val numbers = result?.spamEntries
            val countries = result?.premiumEntries
            if (calls != null && numbers != null && countries != null) {
                callLogAdapter.numberEntities = numbers
                callLogAdapter.countryEntities = countries
                callLogAdapter.submitList(calls)
            }
        })
    }

    override fun onDestroyView() {
        if (EmergencyNumbers.listener?.screening === this) {
            EmergencyNumbers.listener = null
        }
        adapter = null
        super.onDestroyView()
    }
}
