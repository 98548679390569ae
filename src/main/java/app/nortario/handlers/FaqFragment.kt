/*
 * Shows one of five FAQ pages chosen by an integer argument, building its layout the first time
 * the fragment resumes. onCreateView copies the arguments into public fields, and onResume reads
 * them to pick a layout, restyle bulleted items and bind link clicks to handler objects. It then
 * sets the activity title and reports a page view. The handlers get the fragment itself and read
 * contractId from it at click time, so the fields must be filled before any click. Page 2 hides
 * its second link when hasPasses is false.
 */
package app.nortario.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.links.LinkActionHandler
import app.navigation.actions.CompositeActionHandler
import app.navigation.actions.CompositeClickHandler
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1BulletedListItem

class FaqFragment : IcsProgressFragment() {
    /**
     * Selects the page in onResume: 1 to 5 each map to a layout, and 1 is used when the argument
     * is absent.
     */
    var faqNumber: Int = 1
    /**
     * Only page 2 reads this; it defaults to true, so the second link stays visible unless the
     * argument says otherwise.
     */
    var hasPasses: Boolean = true
    /**
     * May stay null; it is passed to tracking and to the click handlers, which read it from this
     * fragment when clicked.
     */
    var contractId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without arguments the field defaults above remain in place.
        arguments?.let { args ->
            faqNumber = args.getInt("faqNumber", 1)
            args.getBoolean("forResult", false)
            hasPasses = args.getBoolean("hasPasses", true)
            contractId = ContractIds.getContractIdFromBundle(args)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // The layout is built only while no content view exists, so later resumes keep the
        // existing views and do not set the title or send the page event again. For a number
        // outside 1 to 5 no layout is set, so this block runs again on every resume.
        if (contentView == null) {
            // Each branch evaluates to its title string, while its also block builds and wires the
            // matching layout as a side effect; any other number yields an empty title.
            val title = when (faqNumber) {

                1 -> {
                    getString(R.string.o2_faq1_title).also {
                        setContentView(R.layout.o2_faq1)

                        // The cast needs each bullet id to be present in the layout; a missing
                        // view makes the cast fail at runtime rather than being skipped.
                        val bliException1: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq1_bli1) as Ob1BulletedListItem
                        // Resolves the bold body text style from the current theme attribute and
                        // applies it to this bullet's content text.
                        bliException1.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))
                        val bliException2: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq1_bli2) as Ob1BulletedListItem
                        bliException2.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))
                        val bliException3: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq1_bli3) as Ob1BulletedListItem
                        bliException3.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))
                        val bliException4: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq1_bli4) as Ob1BulletedListItem
                        bliException4.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))

                        // Rechercher textview pour détecter le clic
                        contentView?.findViewById<TextView>(R.id.o2_faq1_tv_link)?.let { tv ->
                            ClickBinder.bindClick(tv, FaqWebviewClickListener(this))
                        }
                    }
                }

                2 -> {
                    getString(R.string.o2_faq2_title).also {
                        setContentView(R.layout.o2_faq2)

                        val bliException: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq2_bli1) as Ob1BulletedListItem
                        bliException.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))
                        val bliException2: Ob1BulletedListItem = contentView?.findViewById<Ob1BulletedListItem>(R.id.o2_faq2_bli2) as Ob1BulletedListItem
                        bliException2.tvContent.setTextAppearance(AppUtils.getThemeResourceId(requireContext(), R.attr.ob1_textstyle_obodybig_bold))

                        // Rechercher textview pour détecter le clic
                        contentView?.findViewById<TextView>(R.id.o2_faq2_tv_link1)?.let { tv ->
                            ClickBinder.bindClick(tv, CompositeActionHandler(this, 4)::invoke)
                        }

                        val labelLink2 = contentView?.findViewById<TextView>(R.id.o2_faq2_tv_lbl_link2)
                        val link2 = contentView?.findViewById<TextView>(R.id.o2_faq2_tv_link2)

                        // With hasPasses false both the label and its link are removed from
                        // layout, and no click handler is bound to the hidden link.
                        if (!hasPasses) {
                            labelLink2?.visibility = View.GONE
                            link2?.visibility = View.GONE
                        } else {
                            link2?.let { tv ->
                                ClickBinder.bindClick(tv, LinkActionHandler(this, 1))
                            }
                        }
                    }
                }

                // Page 3 binds two links: the first to a composite handler, the second to a
                // listener that opens the partner page in a browser.
                3 -> {
                    getString(R.string.o2_faq3_title).also {
                        setContentView(R.layout.o2_faq3)

                        // Rechercher textview pour détecter le clic
                        contentView?.findViewById<TextView>(R.id.o2_faq3_tv_link1)?.let { tv ->
                            ClickBinder.bindClick(tv, CompositeClickHandler(this, 2)::invoke)
                        }
                        contentView?.findViewById<TextView>(R.id.o2_faq3_tv_link2)?.let { tv ->
                            ClickBinder.bindClick(tv, PartnerLinkClickListener(this))
                        }
                    }
                }

                // Page 4 has no interactive views; only its layout and title are set.
                4 -> {
                    getString(R.string.o2_faq4_title).also {
                        setContentView(R.layout.o2_faq4)
                    }
                }

                5 -> {
                    getString(R.string.o2_faq5_title).also {
                        setContentView(R.layout.o2_faq5)

                        // Rechercher textview pour détecter le clic
                        contentView?.findViewById<TextView>(R.id.o2_faq5_tv_link)?.let { tv ->
                            ClickBinder.bindClick(tv, CompositeClickHandler(this, 2)::invoke)
                        }
                    }
                }

                else -> ""
            }

            // Afficher le titre de la page
            requireActivity().title = title
            // Tracking
            AnalyticsTracker.trackPage(
                424,
                title,
                "etranger_resultat",
                title,
                "faq_etranger_resultat",
                contractId,
                null,
                null
            )
            setContentShown(true, true)
        }
    }
}
