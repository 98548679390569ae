package app.soldenix.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import paymentmeans.adapter.SoldeNixAdapter
import java.text.SimpleDateFormat
import java.util.Locale

abstract class BaseSoldeNixViewHolder(val soldeNixSynthesisRecyclerAdapter: SoldeNixAdapter, itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
    /**
     * SDF uses a year-month-day pattern and SDFshort day/month/year; each holder creates its own
     * formatter instances.
     */
    protected var SDF = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
    protected val SDFshort = SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)
    abstract fun bind(position: Int)
}
