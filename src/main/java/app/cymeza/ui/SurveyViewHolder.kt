/*
 * Holds a survey row's action button, found at construction, and the adapter that created the
 * holder.
 */
package app.cymeza.ui

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.orange.mysosh.R
import notif.center.CymeZaAdapter

class SurveyViewHolder(cymeZaRecyclerAdapter: CymeZaAdapter, v: View) : RecyclerView.ViewHolder(v) {
	val actionButton: Button = v.findViewById(R.id.common_survey_bt_action)
	val adapter: CymeZaAdapter = cymeZaRecyclerAdapter
}
