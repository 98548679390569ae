/*
 * Builds the screen where a user searches for a destination from a contract, then opens the result
 * activity for the chosen countries. onResume rebuilds the layout, resets the countries to "FRA"
 * and binds the handler classes, each of which receives this fragment. Those handlers reach back
 * into the public fields and the select* methods, so the views, flags and country codes form
 * shared state. The views are only non-null after onResume has set the content view. showSynonyms
 * feeds SynonymAdapter to the input's dropdown, and openResults hands originCountry and
 * destinationCountry to O2NortaRioResultActivity.
 */
package com.orange.care.o2.ui.o2.nortario

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels

import app.cache.ContractManagerHub
import app.nortario.handlers.AbroadNumberClickListener
import app.nortario.handlers.CallFromFranceClickListener
import app.nortario.handlers.DropDownRunnable
import app.nortario.handlers.ImageFitPreDrawListener
import app.nortario.handlers.SearchFieldTouchListener
import app.nortario.handlers.SearchResetClick
import app.nortario.handlers.SecondButtonTouchListener
import app.nortario.handlers.SynonymSelectClick
import app.nortario.handlers.SynonymTextWatcher
import app.nortario.handlers.SynonymViewModel
import app.nortario.handlers.FirstButtonTouchListener
import app.nortario.handlers.ThirdButtonTouchListener
import app.util5.ClickBinder
import app.util5.CommonUi
import app.util5.ContractIds
import analytics4.AnalyticsTracker
import app.config4.UrlResolver
import session.AppSession
import session.getContractsViewModel
import app.nortario.handlers.OverseasClickListener

import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.nortario.O2Synonym
import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1DropdownEditable
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils

class O2NortaRioSearchFragment : IcsProgressFragment() {

    /**
     * The view model is created lazily on first access and is scoped to this fragment through the
     * viewModels() delegate.
     */
    val viewModel: SynonymViewModel by viewModels()

    var scrollView: NestedScrollView? = null
    @JvmField
    var headerImage: ImageView? = null
    var firstSection: LinearLayout? = null
    var secondSection: LinearLayout? = null
    var thirdSection: LinearLayout? = null
    var inputTitle: TextView? = null
    var foreignNumberButton: Button? = null
    var franceNumberButton: Button? = null
    @JvmField
    var autoCompleteInput: AutoCompleteTextView? = null
    var aliasDropdown: Ob1DropdownEditable? = null
    @JvmField
    var touchX: Float = 0f
    @JvmField
    var touchY: Float = 0f

    /**
     * The select* methods change this flag, and the internet, fixed-line and landline path in
     * onResume sets it to false.
     */
    var isFrance: Boolean = true
    var franceButton: Button? = null
    var overseasButtonView: View? = null
    var contractId: String? = null

    /**
     * Both codes are reset to "FRA" on each rebuild in onResume. openResults unwraps them with !!,
     * so setting either to null makes opening results throw.
     */
    var originCountry: String? = "FRA"
    var destinationCountry: String? = "FRA"

    /**
     * The cast requires the host activity to be a BottomNavigationActivity and throws
     * ClassCastException otherwise. A missing or unreadable contract id leaves contractId null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIds.getContractIdFromBundle(arguments)
        (activity as BottomNavigationActivity).setHomeAsBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The screen is tracked on every resume, even when the rebuild below is skipped.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(
            312,
            "etranger",
            "etranger_recherche",
            "offre_options",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "IdNPF80b" else "gYAism08",
            null
        )

        // A rebuild is skipped when a content view exists but is not marked shown. On the first
        // resume, or once contentShown is true again, for example after openResults, the layout is
        // reinflated. That discards any previous selection and typed text.
        if (contentView != null && !contentShown) return

        originCountry = "FRA"
        destinationCountry = "FRA"
        // reset current destinationInfo
        ContractManagerHub.getManager(contractId ?: "")?.destinationInfos = null

        // Every view reference below is taken from this fresh inflation, so references from an
        // earlier build become stale.
        setContentView(R.layout.o2_nortario_search_fragment)

        contentView!!.let {
            scrollView = it.findViewById(R.id.content_scrollable)

            franceButton = it.findViewById(R.id.o2_nortario_search_fragment_bt_france)
            overseasButtonView = it.findViewById(R.id.o2_nortario_search_fragment_bt_overseas)
            foreignNumberButton = it.findViewById(R.id.o2_nortario_search_fragment_bt_foreign_number)
            franceNumberButton = it.findViewById(R.id.o2_nortario_search_fragment_bt_france_number)
            aliasDropdown = it.findViewById(R.id.o2_nortario_search_fragment_odd_alias)
            headerImage = it.findViewById(R.id.o2_nortario_search_header_img)
            firstSection = it.findViewById(R.id.o2_nortario_search_fragment_ll_first)
            secondSection = it.findViewById(R.id.o2_nortario_search_fragment_ll_second)
            thirdSection = it.findViewById(R.id.o2_nortario_search_fragment_ll_third)
            inputTitle = it.findViewById(R.id.o2_nortario_search_fragment_tv_input_title)

            // Only the first section starts visible. The select* methods and the contract-type
            // check then reveal the others.
            secondSection?.visibility = View.GONE
            thirdSection?.visibility = View.GONE

            // The header image is fitted before drawing only when UrlResolver.useSoshTheme is false.
            if (!UrlResolver.useSoshTheme) {
                val drawable = headerImage?.drawable
                headerImage?.viewTreeObserver?.addOnPreDrawListener(ImageFitPreDrawListener(this, drawable))
            }

            val omveMentions =
                it.findViewById<Ob1ComplementaryMessageViewExpandable>(R.id.o2_nortario_search_fragment_omve_mentions)
            omveMentions.setExpanded(true)
            omveMentions.ivIcon.visibility = View.GONE

            // If the contract is not found or has no telco type, none of the three types match and
            // the default first-section flow is kept.
            val contract = AppSession.getContractsViewModel().findContractItem(contractId)
            if (contract?.telco?.type == PortfolioItemType.INTERNET ||
                contract?.telco?.type == PortfolioItemType.FIXE ||
                contract?.telco?.type == PortfolioItemType.LANDLINE
            ) {
                // internet direct
                isFrance = false
                // remove first section
                firstSection?.visibility = View.GONE
                // show the second one
                secondSection?.visibility = View.VISIBLE
                // update title
                it.findViewById<TextView>(R.id.o2_nortario_search_fragment_tv_second_title)
                    .setText(context?.getString(R.string.o2_nortario_to_internet_title))

                // For these contract types the origin stays fixed at "FRA". Only the destination
                // is left for the user to pick.
                originCountry = "FRA"
            }

            // btn fr
            franceButton?.setOnTouchListener(FirstButtonTouchListener(this))
            // Each button gets a touch listener and a click handler, and both receive this
            // fragment to act on its state.
            franceButton?.let { firstButton -> ClickBinder.bind(firstButton, CallFromFranceClickListener(this)) }

            // btn overseas
            overseasButtonView?.let { overseas ->
                overseas.setOnTouchListener(SecondButtonTouchListener(this))
                ClickBinder.bind(overseas, OverseasClickListener(this))
            }

            // btn actual number
            foreignNumberButton?.setOnTouchListener(ThirdButtonTouchListener(this))
            foreignNumberButton?.let { thirdButton -> ClickBinder.bind(thirdButton, AbroadNumberClickListener(this)) }

            franceNumberButton?.let { frButton -> ClickBinder.bind(frButton, SearchResetClick(this)) }

            // The text field comes from inside the Ob1 dropdown. If aliasDropdown is missing,
            // every autoCompleteInput call below is a no-op.
            autoCompleteInput = aliasDropdown?.autoCompleteTextView
            val colorText = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text)
            autoCompleteInput?.setTextColor(colorText)

            val drawable = resources.getDrawable(R.drawable.orange_ic_action_search)
            drawable.setTint(colorText)
            autoCompleteInput?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            // AutoCompleteTextView only offers suggestions once at least 3 characters are typed.
            // For example, "Es" shows nothing and "Esp" can show the list.
            autoCompleteInput?.threshold = 3
            autoCompleteInput?.setOnTouchListener(SearchFieldTouchListener(this))
            autoCompleteInput?.addTextChangedListener(SynonymTextWatcher(this))
        }

        // Marks the content as shown. From then on, a later onResume takes the rebuild path
        // instead of returning early.
        setContentShown(true, true)
    }

    /**
     * Works on the views and flag of the fragment passed in as fr, not on the receiver, unless fr
     * is this.
     */
    fun selectFrance(fr: O2NortaRioSearchFragment) {
        fr.franceButton?.isPressed = true
        fr.overseasButtonView?.isPressed = false

        fr.secondSection?.visibility = View.VISIBLE
        fr.thirdSection?.visibility = View.GONE

        fr.inputTitle?.let { title -> title.text = fr.context?.resources?.getString(R.string.o2_nortario_where2_title) }
        fr.isFrance = false
    }

    /**
     * Mirrors selectFrance. It swaps which button is pressed, shows the third section instead of
     * the second, and sets the title and flag the other way.
     */
    fun selectOverseas(fr: O2NortaRioSearchFragment) {
        fr.franceButton?.isPressed = false
        fr.overseasButtonView?.isPressed = true

        fr.isFrance = true

        fr.inputTitle?.let { title -> title.text = fr.context?.resources?.getString(R.string.o2_nortario_where_title) }

        fr.secondSection?.visibility = View.GONE
        fr.thirdSection?.visibility = View.VISIBLE
    }

    /**
     * The foreign-number button is marked pressed and the third section is revealed, without
     * hiding the second.
     */
    fun selectForeignNumber(fr: O2NortaRioSearchFragment) {
        fr.franceNumberButton?.isPressed = false
        fr.foreignNumberButton?.isPressed = true

        fr.thirdSection?.visibility = View.VISIBLE

        // Uses the dropdown's x and y relative to its parent, so the result is only right while
        // the dropdown sits directly in the scroll content. The !! throws if the layout has no
        // dropdown.
        fr.scrollView?.smoothScrollTo(
            fr.aliasDropdown!!.x.toInt(),
            fr.aliasDropdown!!.y.toInt()
        )
    }

    /**
     * contractId!! throws if the fragment was opened without a contract id in its arguments.
     */
    fun openResults() {
        // reset current destinationInfo
        ContractManagerHub.getManager(contractId!!)?.destinationInfos = null

        setContentShown(false, true)
        // This check runs after setContentShown, so the progress state is already requested when it
        // throws.
        if (contentView == null) {
            throw IllegalStateException("Content view must be initialized before")
        }
        // Shows the progress container and hides the content directly. contentShown is then set to
        // true so that the next onResume rebuilds the form instead of returning early.
        progressContainer!!.visibility = View.VISIBLE
        contentView!!.visibility = View.GONE
        contentShown = true

        // open the result activity
        requireContext().startActivity(
            O2NortaRioResultActivity.IntentFactory.createIntent(
                requireContext(),
                contractId!!,
                originCountry!!,
                destinationCountry!!
            )
        )
    }

    /**
     * result and its synonyms list must both be non-null, or the !! below throws
     * NullPointerException. fromDropdown is passed unchanged to DropDownRunnable.
     */
    fun showSynonyms(result: O2SynonymResult?, fromDropdown: Boolean?) {
        result.toString()

        val synonymAdapter =
            SynonymAdapter(
                requireContext(),
                result!!.synonyms!!
            )
        // The runnable is queued on the input view's message queue and runs after 200 ms. If
        // autoCompleteInput is null, nothing is posted.
        autoCompleteInput?.postDelayed(
            DropDownRunnable(
                this,
                fromDropdown,
                synonymAdapter
            ), 200L
        )
    }

    /**
     * This is an inner class so that each row can pass the outer fragment to SynonymSelectClick.
     */
    inner class SynonymAdapter(context: Context, val synonyms: List<O2Synonym>) :
        ArrayAdapter<O2Synonym>(context, android.R.layout.simple_list_item_1, synonyms) {

        /**
         * A new row is inflated on every call and convertView is never reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val synonym = synonyms[position]

            // An entry with no country code is shown as a header row. No data or click handler is
            // bound to it.
            if (synonym.countryCode == null) {
                //title
                return LayoutInflater.from(context)
                    .inflate(R.layout.o2_nortario_dropdown_result_title_item, parent, false)
            }
            val view =
                LayoutInflater.from(context).inflate(R.layout.o2_nortario_dropdown_result_item, parent, false)
            val lst = view.findViewById<Ob1ListItem>(R.id.o2_nortario_dropdown_result_item_oli_item)

            lst.ivDrawableLeft.setImageResource(
                CommonUi.getFlagDrawableId(context, synonym.countryCode)
            )

            lst.setTitle(synonym.aliasDescription)

            // Tapping a row hands the fragment and that synonym to SynonymSelectClick.
            ClickBinder.bind(lst, SynonymSelectClick(this@O2NortaRioSearchFragment, synonym))

            return view
        }
    }
}
