/*
 * Shows one device's internet access restrictions: a switch that allows or blocks its connection
 * and, while the connection is allowed, a disconnection-planning section with a list of schedule
 * slots. onCreateView builds the image request, reads the contract and device ids from the
 * arguments into the shared view model and observes its LiveData through handler objects that are
 * given this fragment. onResume then either re-shows the restrictions already held by the view
 * model or launches a reload. showRestrictions inflates and binds the layout only when the
 * restrictions differ from those last shown, and renderRestrictions sets which views are visible
 * and checked.
 */
package parentalcontrol

import analytics4.AnalyticsTracker
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config4.UrlResolver
import app.zenlania.scheduling.DaysAdapter
import app.transition.CacheStrategyProvider
import app.util5.ClickBinder
import app.util5.ContractIds
import app.util5.PictureDrawableListener
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.ui.parentalcontrol.ParentalControlDeviceActivity
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1SwitchList
import kotlinx.coroutines.launch

/**
 * Detailed page for a specified device which is the destination on the internet access management
 */
class DeviceRestrictionFragment : IcsProgressFragment() {

    companion object {
        private const val ANALYTICS_PAGE_NAME_LEVEL_4 = "controle_parental_elbedex_equipement"
        private const val ANALYTICS_CONSTANT_LEVEL_2 = "digital_home"
        private const val ANALYTICS_CONSTANT_LEVEL_3 = "controle_parental_elbedex_equipement"
        private const val ANALYTICS_CONSTANT_LEVEL_5 = "controle_parental"
    }

    /**
     * Fragment-scoped view model that holds cfsId, deviceId and pictureRequest, which later calls
     * read instead of the arguments.
     */
    val viewModel: RestrictionsViewModel by viewModels()
    /**
     * The view fields stay null until showRestrictions binds them, and every use is null-safe, so
     * rendering before binding leaves those views untouched.
     */
    private var schedulesList: RecyclerView? = null
    private var addScheduleButton: Button? = null
    private var deleteButtonLayout: LinearLayout? = null
    private var deleteProgress: View? = null
    private var footerView: View? = null
    /**
     * Last restrictions passed to showRestrictions, compared with != (equals) to skip
     * re-inflating; onCreateView resets it to null.
     */
    var restrictions: InternetRestrictions? = null
    private var deviceImage: ImageView? = null
    private var deviceNameText: TextView? = null
    var allowConnectionSwitch: Ob1SwitchList? = null
    private var disconnectionDescription: TextView? = null
    private var planningDivider: View? = null
    private var planningTitle: TextView? = null
    private var planningContent: TextView? = null
    var planningSwitch : Ob1SwitchList? = null


    /**
     * Permanent restriction on shows only the description with the switch off; otherwise the
     * planning header shows and the slots decide the rest: none gives the planning text and add
     * button, some give the planning switch, delete button and slot list.
     */
    fun renderRestrictions(restrictions: InternetRestrictions) {
        val drawableRequest = viewModel.pictureRequest
        deviceImage?.let {
            // pictureRequest is null when onCreateView had no context, and then no image is
            // loaded.
            if (drawableRequest != null) {
                // A missing icon URL becomes an empty string before parsing, so load still gets a
                // Uri.
                val imageUri = viewModel.getSelectedDevice()?.deviceIconUrl ?: ""
                drawableRequest.load(Uri.parse(imageUri))?.listener(PictureDrawableListener())
                    ?.into(it)
            }
        }

        deviceNameText?.text = viewModel.getSelectedDevice()?.deviceName ?: ""
        deleteButtonLayout?.findViewById<TextView>(R.id.zenlania_scheduling_delete_btn_tv)
            ?.text = context?.getString(R.string.zenlania_scheduling_days_page_btn_delete)

        // Compared with true, so a null flag is treated like false and takes the
        // allowed-connection branch.
        if (restrictions.isPermanentRestrictionsActive == true) {
            allowConnectionSwitch?.checked = false
            // Display and customize disconnection description
            disconnectionDescription?.visibility = View.VISIBLE
            planningDivider?.visibility = View.GONE
            planningTitle?.visibility = View.GONE
            planningContent?.visibility = View.GONE
            planningSwitch?.visibility = View.GONE
            schedulesList?.visibility = View.GONE
            addScheduleButton?.visibility = View.GONE
            deleteButtonLayout?.visibility = View.GONE

        } else {
            allowConnectionSwitch?.checked = true
            disconnectionDescription?.visibility = View.GONE
            planningDivider?.visibility = View.VISIBLE
            planningTitle?.visibility = View.VISIBLE

            // A null slot list counts as empty, so it shows the planning text rather than a list.
            if (restrictions.slots.isNullOrEmpty()) {
                planningContent?.run {
                    visibility = View.VISIBLE
                }
                planningSwitch?.run {
                    visibility = View.GONE
                }
                addScheduleButton?.visibility = View.VISIBLE
                deleteButtonLayout?.visibility = View.GONE
                schedulesList?.visibility = View.GONE
            } else {
                planningContent?.visibility = View.GONE
                planningSwitch?.run {
                    visibility = View.VISIBLE
                    // A null scheduleEnable leaves the planning switch unchecked.
                    checked = restrictions.scheduleEnable ?: false
                }
                addScheduleButton?.visibility = View.VISIBLE
                deleteButtonLayout?.visibility = View.VISIBLE
                schedulesList?.visibility = View.VISIBLE
                // Each render attaches a new layout manager and adapter; nested scrolling is
                // turned off on the list.
                schedulesList?.layoutManager = LinearLayoutManager(activity)
                schedulesList?.adapter =
                    DaysAdapter(viewModel.cfsId,restrictions.slots!!, context,true)
                schedulesList?.isNestedScrollingEnabled = false
            }
        }
    }

    /**
     * Equal restrictions skip inflating, binding and rendering but still reach setContentShown, so
     * the content is shown either way.
     */
    fun showRestrictions(restrictions: InternetRestrictions) {
        if(restrictions != this.restrictions) {
            this.restrictions = restrictions

            // setContentView replaces the content view, so every view field must be looked up
            // again from it before rendering.
            setContentView(R.layout.fragment_parental_control_device)

            deviceImage = contentView.findViewById(R.id.fragment_parental_control_iv_device_image)
            deviceNameText = contentView.findViewById(R.id.fragment_parental_control_tv_device_name)
            allowConnectionSwitch = contentView.findViewById(R.id.fragment_parental_control_osl_allow_connection)
            disconnectionDescription =contentView.findViewById(R.id.fragment_parental_control_tv_disconnection_description)
            planningDivider = contentView.findViewById(R.id.fragment_parental_control_v_divider)
            planningTitle = contentView.findViewById(R.id.fragment_parental_control_device_tv_diconnect_planning_title)
            planningContent = contentView.findViewById(R.id.fragment_parental_control_device_tv_disconnect_planning_content)
            planningSwitch = contentView.findViewById(R.id.fragment_parental_control_osl_activate_planning)
            schedulesList = contentView.findViewById(R.id.fragment_zenlania_scheduling_rv)
            addScheduleButton = contentView.findViewById(R.id.fragment_zenlania_scheduling_planning_btn_add_schedule)
            deleteButtonLayout = contentView.findViewById(R.id.zenlania_scheduling_delete_btn)
            deleteProgress = contentView.findViewById(R.id.zenlania_scheduling_delete_btn_pb)
            footerView = contentView.findViewById(R.id.fragment_parental_control_footer)
            // Rendering happens before the click handlers are attached, so setting the switches
            // here goes through no handler.
            renderRestrictions(restrictions)

            allowConnectionSwitch?.let {
                ClickBinder.setOnClick(it, RestrictionsFunction(this))
            }

            planningSwitch?.let {

                    ClickBinder.setOnClick(it, ScheduleFunction(this))
            }

            // The add handler gets 0 and the footer handler 1; both also receive this fragment.
            addScheduleButton?.setOnClickListener(AddScheduleClickListener(this, 0))

                deleteButtonLayout?.setOnClickListener(DeleteClickListener(this))
                footerView?.let {
                    ClickBinder.setOnClick(it, FooterClickListener(this, 1))
                }

        }
        setContentShown(true, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null when the fragment has no context; renderRestrictions then skips the image.
        viewModel.pictureRequest = context?.let {
            Glide.with(it)
                .`as`(PictureDrawable::class.java).transition(GenericTransitionOptions<PictureDrawable>().transition(CacheStrategyProvider()))
                .listener(PictureDrawableListener())
        }

        // A new view has no layout yet, so the next restrictions shown must rebuild it.
        restrictions = null
        viewModel.cfsId = ContractIds.getContractIdFromBundle(arguments)
        // The device id in the view model is replaced only when the argument is present; otherwise
        // any existing value is kept.
        if (arguments?.getString("DEVICE_ID_KEY", null) != null) {
            viewModel.deviceId = arguments?.getString("DEVICE_ID_KEY", null)
        }

        // Observers use viewLifecycleOwner, so they stop when this view is destroyed and are added
        // again for each new view.
        viewModel.internetRestrictionUpdateLiveData.observe(viewLifecycleOwner, StateFunction(this))

        viewModel.toggleResultLiveData.observe(viewLifecycleOwner, ToggleResultObserver(this))

        // The detail and restriction results share the ResultFunction handler; the activity is
        // null when the host is not ParentalControlDeviceActivity.
        viewModel.detailLiveData.observe(viewLifecycleOwner, ResultFunction(activity as? ParentalControlDeviceActivity, this))

        val parentActivity = activity as? ParentalControlDeviceActivity
        viewModel.internetRestrictionLiveData.observe(viewLifecycleOwner, ResultFunction(parentActivity, this))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPage(
            312,
            ANALYTICS_CONSTANT_LEVEL_2,
            ANALYTICS_CONSTANT_LEVEL_3,
            ANALYTICS_CONSTANT_LEVEL_5,
            null,
            viewModel.cfsId,
            if (UrlResolver.useSoshTheme) "yqC3okDP" else "fmb9NoBA",
            null
        )

        // Reuse the cached restrictions when no reload is needed, otherwise fetch them again
        if (contentView != null) {
            // Reuse requires all three: no reload requested, a restriction result already
            // delivered, and no restriction reload flagged.
            if (!viewModel.homelanManager.isShouldReload &&
                viewModel.internetRestrictionLiveData.value != null &&
                !viewModel.homelanManager.restrictionsReload
            ) {
                // If the manager holds no restrictions, this returns without showing anything and
                // without loading.
                viewModel.homelanManager.internetRestrictions?.let {
                    showRestrictions(it)
                }
                return
            }
        }
        // Runs in viewModelScope, so the load is tied to the view model rather than to this
        // fragment's view.
        viewModel.viewModelScope.launch {
            viewModel.loadLinkedDevicesCoroutine()
        }
    }

    /**
     * A null deviceName is replaced by funnelVersionPage in the tracked click.
     */
    fun trackDeviceTap(funnelVersionPage:String, deviceName: String?) {
        AnalyticsTracker.trackClick(
            432,
            ANALYTICS_PAGE_NAME_LEVEL_4,
            funnelVersionPage,
            ANALYTICS_CONSTANT_LEVEL_3,
            deviceName ?: funnelVersionPage,
            viewModel.cfsId,
            null,
            null
        )
    }
}
