/*
 * Binds a discount card with a title, a description, an optional logo and an optional extra label.
 * The link can be opened from the card or from an action text, and both call openLink. The
 * advantage from the last bind is kept in a field, so the click lambdas and the touch listener
 * read the current row. One TouchListener mirrors the pressed state on the card and the action
 * text together, and turns a lift after a press into performClick on the touched view.
 */
package o2

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.advantages.AdvantagesAdapter
import app.calmelin.ItemDiscount
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.O2Advantage
import com.orange.mysosh.R
import java.util.Objects

class DiscountViewHolder(adapter: AdvantagesAdapter?, view: View) : AdvantageViewHolder(adapter!!, view) {

    val card: View
    val titleView: TextView
    val labelView: TextView
    val checkLabelView: TextView
    val actionView: TextView
    val imageView: ImageView

    /**
     * Set on each bind. The lambdas passed to ClickBinder read this field when clicked, not when
     * bound, so after a rebind they open the new row's advantage.
     */
    var advantage: O2Advantage? = null
    /**
     * Set on ACTION_DOWN and cleared on ACTION_CANCEL. ACTION_UP clicks only while it is true and
     * does not reset it.
     */
    var pressed = false

    init {
        card = view.findViewById(R.id.item_discount_card)
        titleView = view.findViewById(R.id.item_discount_title)
        labelView = view.findViewById(R.id.item_discount_label)
        checkLabelView = view.findViewById(R.id.item_discount_check_label)
        actionView = view.findViewById(R.id.item_discount_action)
        imageView = view.findViewById(R.id.item_discount_img)
    }

    override fun bind(position: Int) {
        val item = adapter.items[position] as ItemDiscount

        advantage = item.advantage
        titleView.text = advantage?.label
        labelView.text = advantage?.description

        // Logos
        val id = advantage?.id
        var res = 0
        if (id != null) {
            res = AdvantagesAdapter.IconMapper.iconAttrFor(id)
        }
        if (res == 0) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(AppUtils.getThemeResourceId(adapter.context, res))
        }

        // Label
        checkLabelView.visibility = View.GONE
        // The label is hidden first so a reused holder drops the previous row's text. It reappears
        // for any non-null additionalInfo, an empty string included.
        val aInfo = advantage?.additionalInfo
        if (aInfo != null) {
            checkLabelView.visibility = View.VISIBLE
            checkLabelView.text = aInfo
        }

        // The card gets a click handler only when the advantage has a link.
        if (advantage?.link != null) {
            ClickBinder.bind(card) { openLink(advantage) }
        }
        // One listener instance is shared by the card and the action text, so touching either one
        // shows both as pressed.
        val onTouchListener = TouchListener()
        card.setOnTouchListener(onTouchListener)

        // The action text appears only for a non-null, non-empty linkLabel, and it opens the same
        // link as the card.
        if (!advantage?.linkLabel.isNullOrEmpty()) {
            actionView.visibility = View.VISIBLE
            actionView.text = advantage?.linkLabel
            ClickBinder.bind(actionView) { openLink(advantage) }
            actionView.setOnTouchListener(onTouchListener)
        } else {
            actionView.visibility = View.GONE
        }
    }

    fun openLink(advantage: O2Advantage?) {
        // Passes fixed string tags, the label twice and the contract id currently selected in the
        // session's contracts view model.
        LinkOpener(advantage?.link).open(
            adapter.context,
            "vos_avantages_tarifaires",
            advantage?.label,
            advantage?.label,
            "oo_avantages",
            null,
            null,
            contractId = AppSession.getContractsViewModel().selectedCid
        )
    }

    inner class TouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            Objects.toString(event)
            val actionView = actionView
            val card = card
            // With no link, every event is ignored but still consumed, because the method returns
            // true.
            if (advantage?.link != null) {
                // ACTION_MASK strips the pointer-index bits, so multi-touch variants match the
                // base actions. Moves and other actions change nothing.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_CANCEL -> {
                        pressed = false
                        card.isPressed = false
                        actionView.isPressed = false
                    }
                    MotionEvent.ACTION_DOWN -> {
                        pressed = true
                        card.isPressed = true
                        actionView.isPressed = true
                    }
                    MotionEvent.ACTION_UP -> {
                        // view is whichever of the card or the action text was touched; its own
                        // click handler runs.
                        if (pressed && view != null) {
                            view.performClick()
                        }
                        card.isPressed = false
                        actionView.isPressed = false
                    }
                }
            }
            // Every event is consumed, so the view's default touch handling never runs and clicks
            // come only from performClick above.
            return true
        }
    }

}
