/*
 * Shows the applications screen. On resume it either requests the application list through the
 * shared install tracker or, if the tracker already holds a response, builds the list from it.
 * After activity creation the content stays hidden behind progress until the list is set up or the
 * error view replaces it. The error listener is passed to Events on resume and unregistered on
 * pause. Every path that uses the tracker first creates it from the app context if the global slot
 * is empty.
 */
package applications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Events
import app.applications2.ApplicationsApi
import app.config4.UrlResolver
import app.config4.ProviderRegistry
import app.eventhandlers.ApplicationErrorListener
import app.util5.AppUtils
import apps.AppInstallTracker
import cache2.AppCacheController
import com.orange.care.core.ui.DeviceRepository
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

internal class ApplicationSynthesisFragment : IcsProgressFragment(), DeviceRepository {
    private var recyclerView: RecyclerView? = null
    private var adapter: ApplicationSynthesisAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    private var refreshListener: ApplicationErrorListener? = null

    /**
     * Swaps in the generic error layout, fills title and description with generic messages when
     * they are missing, and uses the theme's apps icon.
     */
    override fun showError(title: String?, description: String?) {
        setContentView(R.layout.fragment_generic_error)
        (requireView().findViewById<View>(R.id.fragment_generic_error_fv_feeback) as Ob1FeedbackView).apply {
            setTitleOrGenericMessage(title)
            setDescriptionOrGenericMessage(description)
            ivStatus.setImageDrawable(ContextCompat.getDrawable(requireContext(), AppUtils.getThemeResourceId(requireActivity(), R.attr.icon_apps)))
        }
        setContentShown(true, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setContentView(R.layout.application_synthesis_fragment)
        setContentShown(false, true)

        activity?.setTitle(R.string.tab_applications_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        refreshListener = ApplicationErrorListener(this@ApplicationSynthesisFragment)
        if (AppCacheController.cache == null) {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            AppCacheController.cache = AppInstallTracker(context)
        }
        // A view-list event with an empty identifier is tracked each time the view is created.
        AppCacheController.cache!!.trackEvent(requireContext(), "viewList", "")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        Events.unregister(refreshListener)
    }

    override fun onResume() {
        super.onResume()
        Events.postSafely(refreshListener)
        if (AppCacheController.cache == null) {
            val context = ProviderRegistry.getContextProvider()!!.getContext()
            AppCacheController.cache = AppInstallTracker(context)
        }
        val cache = AppCacheController.cache!!
        //check if data are already loaded first
        if(cache.applicationResponse == null) {
            // The request is asynchronous and its result goes to the tracker's callback; which of
            // the two app IDs is sent depends on whether the Sosh theme is active.
            cache.api.getApplications(if (UrlResolver.useSoshTheme) "YOUR_APP_ID_1" else "YOUR_APP_ID_2", cache.token).enqueue(cache.callback)
        } else {
            loadApplications()
        }
    }

    /**
     * Load applications into the list, or refresh the list if it is already set up
     */
    private fun loadApplications() {
        if (recyclerView == null) {
            setContentView(R.layout.application_synthesis_fragment)
            recyclerView = contentView.findViewById<View>(R.id.application_synthesis_elv_elements) as RecyclerView

            // Tablets use a two-column grid where headers (type 1) span both columns and
            // applications (type 2) take one, so two apps sit side by side under a full-width
            // header.
            if (AppUtils.isTablet(activity)) {
                layoutManager = GridLayoutManager(activity, 2).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            return when (adapter!!.getItemViewType(position)) {
                                1 -> 2
                                2 -> 1
                                else -> -1
                            }
                        }
                    }
                }
            } else {
                layoutManager = LinearLayoutManager(activity)
            }

            recyclerView!!.setLayoutManager(layoutManager)

            if (AppCacheController.cache == null) {
                val context = ProviderRegistry.getContextProvider()!!.getContext()
                AppCacheController.cache = AppInstallTracker(context)
            }
            // Without a cached response no adapter is attached, but the content is still shown and
            // recyclerView is set, so later calls take the refresh branch.
            AppCacheController.cache!!.applicationResponse?.run {
                requireActivity().let {
                    adapter = ApplicationSynthesisAdapter(it, items)
                    recyclerView!!.setAdapter(adapter)
                }
            }

            setContentShown(true, false)
        } else {
            // notifyDataSetChanged rebinds every row against the adapter's list, which was already
            // flattened when the adapter was built.
            if (this.recyclerView!!.getAdapter() != null) {
                this.recyclerView!!.getAdapter()!!.notifyDataSetChanged()
            }
        }
    }

    override fun reload() {
        loadApplications()
    }
}
