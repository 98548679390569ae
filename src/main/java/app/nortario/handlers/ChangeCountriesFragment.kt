/*
 * Lets the user change the from and to countries of a search. onCreateView reads the contract id
 * and both countries from the arguments before the base view is created, and onResume builds the
 * layout once, writing each country into an AutoCompleteTextView through bindCountry. The from
 * field is locked for some line types; otherwise both fields get touch listeners and text
 * watchers. Suggestions arrive through showFromSynonyms and showToSynonyms, which fill a
 * SynonymAdapter whose rows pass the chosen synonym and the adapter back to this fragment. Both
 * public flags are true only while the initial binding runs.
 */
package app.nortario.handlers

import analytics4.AnalyticsTracker
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.config4.UrlResolver
import app.util5.ClickBinder
import app.util5.CommonUi
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.o2.model.o2.nortario.O2Country
import com.orange.care.o2.model.o2.nortario.O2Synonym
import com.orange.care.o2.model.o2.nortario.O2SynonymResult
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1DropdownEditable
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils
import session.AppSession
import session.getContractsViewModel

class ChangeCountriesFragment() : IcsProgressFragment() {

    /**
     * Every bindCountry call rewrites both colors from the current theme; greyColor is used for
     * the text and close icon of a disabled field.
     */
    var greyColor = 0
    var textColor = 0
    /**
     * Both flags become true before the initial bindCountry calls in onResume and are cleared
     * together before the content is shown. They are public, so the listener objects given this
     * fragment can read them.
     */
    var restoringCountries = false
    var settingCountries = false

    /**
     * Comes from the arguments and is used for screen tracking and to find the contract whose line
     * type decides whether the from field can be edited.
     */
    var contractId: String? = null

    var fromDropdown: Ob1DropdownEditable? = null
    var toDropdown: Ob1DropdownEditable? = null

    var fromInput: AutoCompleteTextView? = null
    var toInput: AutoCompleteTextView? = null

    var searchButton: Button? = null

    var fromCountry: O2Country? = null
    var toCountry: O2Country? = null

    /**
     * Created lazily on first access and scoped to this fragment.
     */
    val viewModel: SynonymViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set arguments
        this.contractId = ContractIds.getContractIdFromBundle(this.arguments)
        // The safe cast yields null when the argument is absent or of another type. The bind calls
        // in onResume then leave that field empty.
        this.fromCountry = arguments?.getSerializable("from_dest") as? O2Country
        this.toCountry = arguments?.getSerializable("to_dest") as? O2Country
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Screen tracking runs on every resume. The view setup below runs only while no content
        // view exists, so later resumes keep the typed text and the attached listeners instead of
        // building them again.
        AnalyticsTracker.trackScreen(
            312,
            "etranger",
            "etranger_modif_recherche",
            "offre_options",
            null,
            contractId,
            if (UrlResolver.useSoshTheme) "IzeNmsDE" else "gScWhJLA",
            null
        )
        // Create view if necessary
        if (contentView == null) {

            // Inflate layout
            setContentView(R.layout.o2_nortario_change_countries_fragment)

            // retrieve elements
            val view: View = contentView!!
            val contentScrollable: NestedScrollView = view.findViewById(R.id.content_scrollable)
            fromDropdown =
                view.findViewById(R.id.o2_nortario_change_countries_fragment_odd_from)
            toDropdown = view.findViewById(R.id.o2_nortario_change_countries_fragment_odd_to)
            searchButton = view.findViewById(R.id.o2_nortario_change_countries_fragment_bt_search)
            // The inner AutoCompleteTextView of each dropdown is what receives text, thresholds,
            // listeners and adapters below.
            fromInput = fromDropdown?.autoCompleteTextView
            toInput = toDropdown?.autoCompleteTextView

            // Set destination text colors
            val textColor =
                Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text)
            // The local textColor hides the field of the same name. bindCountry may later replace
            // this color with grey for a disabled field.
            fromInput?.setTextColor(textColor)
            toInput?.setTextColor(textColor)

            // Bind destinations name and icon
            restoringCountries = true
            // A missing or mistyped "to_dest" argument leaves the field empty, with no flag icon.
            bindCountry(toCountry, toInput, enabled = true)

            // Disable source insertion for internet, fixed and landline lines
            val currentActiveLine =
                AppSession.getContractsViewModel().findContractItem(contractId)
            // INTERNET, FIXE and LANDLINE lines get a disabled, greyed from field with no touch
            // listener or text watcher, so the passed fromCountry stays fixed. Any other type, or
            // no contract found for contractId, takes the editable branch.
            if (currentActiveLine?.telco?.type == PortfolioItemType.INTERNET || currentActiveLine?.telco?.type == PortfolioItemType.FIXE || currentActiveLine?.telco?.type == PortfolioItemType.LANDLINE) {
                fromInput?.isEnabled = false
                fromDropdown?.isEnabled = false
                settingCountries = true
                bindCountry(fromCountry, fromInput, enabled = false)
            } else {

                settingCountries = true
                bindCountry(fromCountry, fromInput, enabled = true)
                fromInput?.isEnabled = true
                fromDropdown?.isEnabled = true
                // Suggestions appear only after three typed characters until showFromSynonyms
                // changes the threshold.
                fromInput?.threshold = 3

                fromInput?.setOnTouchListener(DestinationClearTouch(this))

                fromInput?.addTextChangedListener(CountryTextWatcher(this))
            }

            toInput?.threshold = 3

            // The to field always gets its listeners and threshold, whatever the line type.
            toInput?.setOnTouchListener(OriginClearTouch(this))

            toInput?.addTextChangedListener(SearchTextWatcher(this))

            searchButton?.let {
                ClickBinder.bindClick(it, ConfirmCountriesClick(this))
            }
            // The flags are cleared only after every listener is attached, which ends the initial
            // binding window.
            settingCountries = false
            restoringCountries = false

            setContentShown(true, true)
        }
    }

    // Synonym wrap in list
    fun showFromSynonyms(synonymResult: O2SynonymResult, reset: Boolean?) {
        synonymResult.toString()

        // synonyms!! throws when the result has no list, so callers must pass a result with
        // synonyms set. isFrom true marks the rows as filling the from field.
        val nortarioSuggestionArrayAdapter = SynonymAdapter(
            requireContext(),
            synonymResult.synonyms!!,
            true
        )
        // A reset of true sets the threshold to 0, while false or null restores 3. The new adapter
        // then replaces any earlier one and the list opens at once.
        fromInput?.threshold = if (reset == true) {
            0
        } else {
            3
        }
        fromInput?.setAdapter(nortarioSuggestionArrayAdapter)
        fromInput?.showDropDown()
    }

    /**
     * Works the same way for the to field, with isFrom false.
     */
    fun showToSynonyms(synonymResult: O2SynonymResult, reset: Boolean?) {
        synonymResult.toString()

        val nortarioSuggestionArrayAdapter = SynonymAdapter(
            requireContext(),
            synonymResult.synonyms!!,
            false
        )
        toInput?.threshold = if (reset == true) {
            0
        } else {
            3
        }
        toInput?.setAdapter(nortarioSuggestionArrayAdapter)
        toInput?.showDropDown()
    }



    /**
     * Backs the suggestion popups. b1 is kept as isFrom, and the adapter itself is passed to
     * CountrySelectClick, so the click handler can reach it.
     */
    inner class SynonymAdapter(context: Context, lst: List<O2Synonym>, b1: Boolean?) : ArrayAdapter<O2Synonym>(
        context, android.R.layout.simple_list_item_1, lst
    ) {
        val synonyms: List<O2Synonym>
        val isFrom: Boolean?

        init {
            this.synonyms = lst
            this.isFrom = b1
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // Item to return
            val result: View
            val synonym = this.synonyms[position]
            // A synonym with no countryCode is drawn as a title row with no flag and no click. One
            // with a code gets its flag, aliasDescription as its title, and a click handler
            // carrying that synonym.
            if (synonym.countryCode == null) {
                result = LayoutInflater.from(context)
                    .inflate(R.layout.o2_nortario_dropdown_result_title_item, parent, false)
            } else {
                result = LayoutInflater.from(context)
                    .inflate(R.layout.o2_nortario_dropdown_result_item, parent, false)

                // Retrieve item
                val item = result.findViewById<Ob1ListItem>(R.id.o2_nortario_dropdown_result_item_oli_item)

                // Bind text
                item.ivDrawableLeft.setImageResource(
                    CommonUi.getFlagDrawableId(
                        context,
                        synonym.countryCode!!
                    )
                )
                item.setTitle(synonym.aliasDescription)

                // Bind click on dropdown
                ClickBinder.bindClick(
                    item!!,
                    CountrySelectClick(
                        this,
                        synonym,
                        this@ChangeCountriesFragment
                    )
                )
            }

            // Return
            return result
        }
    }

    /**
     * Writes a country into a field: its label as text, its flag on the left and a close icon on
     * the right. A null country clears the text and drops the flag, but the close icon still
     * shows. Only enabled == false greys the field; true or null keeps the field's current text
     * color.
     */
    fun bindCountry(
        country: O2Country?,
        input: AutoCompleteTextView?,
        enabled: Boolean?
    ) {
        // Set the country name
        input?.setText(country?.label)

        // Finally, set the left icon to the country flag icon
        val leftDrawable = country?.code?.let {
            // The flag is looked up from the country code; with no code there is no left icon.
            requireContext().resources.getDrawable(CommonUi.getFlagDrawableId(
                requireContext(),
                it
            )
            )
        }
        // setCompoundDrawables draws each drawable with its own bounds, so both icons need a
        // square ob1_ico_size box or they would not show.
        leftDrawable?.bounds = Rect(
            0,
            0,
            requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size),
            requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
        )
        textColor =
            Ob1UIUtils.getRessourceColor(requireContext(), R.attr.private_ob1_color_text)
        greyColor = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.ob1_color_grey3)
        val closeIcon =
            requireContext().getDrawable(R.drawable.common_ic_close_white_24dp)
        closeIcon!!.setTint(textColor)
        closeIcon.bounds = Rect(
            0,
            0,
            requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size),
            requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
        )
        // The disabled branch sets grey text and uses a second close icon tinted grey. The enabled
        // branch does not touch the text color.
        if (enabled == false) {
            // Changing the text color and the close icon tint

            input?.setTextColor(greyColor)
            val closeIcon2 =
                requireContext().getDrawable(R.drawable.common_ic_close_white_24dp)
            closeIcon2!!.setTint(greyColor)
            closeIcon2.bounds = Rect(
                0,
                0,
                requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size),
                requireContext().resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
            )
            input?.setCompoundDrawables(
                leftDrawable,
                null,
                closeIcon2,
                null
            )
        } else {
            input?.setCompoundDrawables(leftDrawable, null, closeIcon, null)
        }
        input?.compoundDrawablePadding = requireContext().resources.getDimensionPixelSize(
            R.dimen.ob1_dimen_10
        )
        // Setting the text above may open the suggestion list, so any open popup is closed.
        input?.dismissDropDown()
    }
}
