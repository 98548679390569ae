/*
 * Implements a single function type whose behaviour depends on kind. With kind 0 it inflates and
 * fills the protected-home dashboard card from the captured Dashboard and the given Context. With
 * any other kind it forwards a pointer change's vertical movement to the captured callback and
 * then consumes the change. captured and arg are cast unchecked, so a caller that pairs the wrong
 * types with a kind fails at the cast.
 */
package app.dashboard2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange
import com.orange.ob1.utils.setSafeOnClickListener
import com.orange.care.dashboard.model.Dashboard
import com.orange.mysosh.R
import session.AppSession

import session.getContractsViewModel
/**
 * kind 0 : construit la carte « Maison protégée » pour un contexte donné.
 * Sinon : transmet le déplacement vertical d'un pointeur puis le consomme.
 */
class ProtectedHomeCard(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val bean = captured as Dashboard?
                val context = arg as Context
                val view =
                    LayoutInflater.from(context).inflate(R.layout.dashboard_maison_protegee, null)

                val title: TextView = view.findViewById(R.id.dashboard_maison_protegee_title)
                val content_11: TextView = view.findViewById(R.id.dashboard_maison_protegee_content_11)
                val content_12: TextView = view.findViewById(R.id.dashboard_maison_protegee_content_12)
                val content_2: TextView = view.findViewById(R.id.dashboard_maison_protegee_content_2)
                val launchButton: Button = view.findViewById(R.id.dashboard_maison_protegee_launch_app)

                // A null bean or a null isActive picks the inactive title, but the visibility
                // check below hides the extras only on an explicit false, so a null bean shows the
                // inactive title with a visible launch button.
                val titleRes = if(bean?.isActive == true) {
                    R.string.dashboard_maison_protegee_title
                } else {
                    R.string.dashboard_maison_protegee_inactive_title
                }
                title.text = context.getString(titleRes)

                // Falls back to an empty string when there is no active contract item or no offer
                // name.
                content_11.text = AppSession.getContractsViewModel().getActiveContractItem()?.offerName ?: ""

                // With no cid, the view keeps whatever text the layout provides.
                bean?.cid?.let {content_12.text = context.getString(R.string.dashboard_maison_protegee_content_12, it) }

                if (bean?.isActive == false) {
                    content_2.visibility = View.GONE
                    launchButton.visibility = View.GONE
                } else {
                    content_2.visibility = View.VISIBLE
                    launchButton.visibility = View.VISIBLE
                    launchButton.setSafeOnClickListener(
                        ProtectedHomeV1Click(context, bean)
                    )
                }

                return view
            }
            else -> {
                // Other kinds expect captured to be a (PointerInputChange, Float) callback;
                // consume() runs after the callback, so the callback still sees an unconsumed
                // change.
                val onDrag = captured as (PointerInputChange, Float) -> Unit
                val change = arg as PointerInputChange
                onDrag(change, change.positionChange().y)
                change.consume()
                return Unit
            }
        }
    }
}
