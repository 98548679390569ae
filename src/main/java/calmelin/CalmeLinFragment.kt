/*
 * Shows the family advantages: a recommendation block and a list of actions, both read from the
 * session's CalmeLin repository. onResume either reuses the stored advantage, redrawing only when
 * it is not equal to the one last shown, or asks the view model to load it and observes the state
 * through CalmeLinCallback. That callback then calls showAdvantage or showError. showAdvantage
 * rebuilds the whole content view each time it runs and falls back to the generic error layout
 * when the repository holds nothing.
 */
package calmelin

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.family.model.CalmeLin
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import app.family.contracts.FamilyMemberViewModel
import app.evvibex.EvviBexAction
import session.AppSession
import session.getCalmeLinRepository
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.DebouncedClickListener

/**
 * Affichage des avantages famille : recommandation et liste d'actions.
 */
class CalmeLinFragment : IcsProgressFragment() {

    /**
     * Scoped to this fragment; it starts the load and exposes advantageState, which onResume
     * observes.
     */
    private val viewModel: FamilyMemberViewModel by viewModels()
    /**
     * Last advantage rendered by showAdvantage; onResume compares the repository value with it to
     * avoid a needless redraw.
     */
    private var advantage: CalmeLin? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(R.string.family_advantage_title)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Receives null messages from CalmeLinCallback when the failure cause is not an
     * ErableException, and from showAdvantage when no advantage is stored.
     */
    fun showError(message: String?, userSubmessage : String?) {
        setContentView(R.layout.fragment_generic_error)
        val v = requireView().findViewById<View>(R.id.fragment_generic_error_fv_feeback) as Ob1FeedbackView
        v.setTitleOrGenericMessage(message)
        v.setDescriptionOrGenericMessage(userSubmessage)
        setContentShown(true, true)
    }

    fun showAdvantage() {
        // Read from the repository rather than from the observed result, so the repository must
        // already hold the value when a Success arrives.
        advantage = AppSession.getCalmeLinRepository().advantage
        if (advantage == null) showError(null, null)
        else {
            setContentView(R.layout.family_advantage_fragment)

            advantage?.let { a ->
                // Recommandation
                val rl_push_reco = contentView.findViewById<View>(R.id.family_advantage_part_push_rl_push)
                // The push block is filled only when a CalmeLin recommendation exists; otherwise
                // its container is hidden.
                val reco = a.recommendation?.calmeLin
                if (reco != null) {
                    val tv_title = contentView.findViewById(R.id.family_advantage_part_push_tv_title) as TextView?
                    val tv_message = contentView.findViewById(R.id.family_advantage_part_push_tv_subtitle) as TextView?
                    val bt_action = contentView.findViewById(R.id.family_advantage_part_push_bt_action) as Button?

                    val centerManager = AppSession.getContractsViewModel()
                    // Passed to RecoClickListener; when it is null, a click skips the CymeZa call
                    // and only opens the link.
                    val trackingCode = centerManager.getIdTracking()

                    tv_title?.let {it.text = reco.label}
                    tv_message?.let {it.text = reco.content}
                    bt_action?.let {
                        it.text = reco.buttonLabel
                        // Without a link the button keeps its label but gets no click handler.
                        if (reco.link != null) {
                            it.setOnClickListener(DebouncedClickListener(RecoClickListener(trackingCode, reco, this)))
                        }
                    }
                } else {
                   rl_push_reco.visibility = View.GONE
                }


                // Liste d'actions
                val lv_actions = contentView.findViewById<LinearLayout>(R.id.family_member_ll_actions)
                // Clears any existing rows so each call adds exactly one row per action.
                lv_actions.removeAllViews()

                val actions = a.actions
                // A null list and an empty list both hide the container.
                if (actions != null) {
                    if (!actions.isEmpty()) {
                        actions.forEach { action ->
                            val ctx = context
                            // Inflated with attachToRoot false, so the row is added to the
                            // container only at the addView call below.
                            val view = LayoutInflater.from(ctx).inflate(R.layout.common_list_item_standard, lv_actions, false) as Ob1ListItem
                            view.setStatus(Ob1ListItemStatus.NO_STATUS)
                            view.showChevron(true)
                            val tv_icon = view.ivDrawableLeft
                            val tv_label = view.tvTitle
                            val tv_description = view.tvDescription
                            // The label is also prefixed with "bouton " for the accessibility
                            // description.
                            action?.label?.let { tv_label.text = action?.label
                                tv_label.contentDescription = "bouton " + action?.label
                            }

                            // TextUtils.isEmpty treats null and empty the same way, so either one
                            // hides the description row.
                            if (!TextUtils.isEmpty(action?.description)) {
                                tv_description.visibility = View.VISIBLE
                                action?.description?.let { tv_description.text = action?.description }
                            }
                            else {
                                tv_description.visibility = View.GONE
                            }
                            // The icon is resolved from a theme attribute tied to the action id;
                            // ctx is force-unwrapped, so the fragment must be attached here.
                            tv_icon.setImageResource(AppUtils.getThemeResourceId(ctx!!, action.id.iconAttr))
                            // Only actions with a link become clickable.
                            action?.link?.let { link ->
                                ClickBinder.bind(view, EvviBexAction(link, ctx, action))
                            }

                            lv_actions.addView(view)
                        }
                    }
                    else lv_actions.visibility = View.GONE
                } else {
                    lv_actions.visibility = View.GONE
                }
            }

            setContentShown(true, false)
        }
    }

    /**
     * The page view is tracked on every resume, whether or not any data is reloaded.
     */
    override fun onResume() {
        super.onResume()

        // Tracking
        AnalyticsTracker.trackPage(504, null, "avantages_famille", "famille", null, null, null, null)


        // The stored advantage is reused unless the repository flags a reload; if it equals what
        // is shown, nothing is redrawn.
        if (AppSession.getCalmeLinRepository().advantage != null && !AppSession.getCalmeLinRepository().isShouldReload) {
            if (AppSession.getCalmeLinRepository().advantage != advantage) showAdvantage()
        } else {
            // Previous observers are removed before observing again, so repeated resumes do not
            // register duplicate callbacks.
            viewModel.loadCalmeLin()
            viewModel.advantageState.removeObservers(viewLifecycleOwner)
            viewModel.advantageState.observe(viewLifecycleOwner, CalmeLinCallback())
        }
    }
}
