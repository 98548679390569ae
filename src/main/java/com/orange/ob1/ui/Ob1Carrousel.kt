/*
 * Preloads the image link of each carousel item through Glide and collects the items whose image
 * loads into finalListItem. Once every linked item has reported either success or failure, the
 * container is shown and the ViewPager2 adapter and tab indicator are built; if no image loaded,
 * the container is hidden instead. setCarrousel starts this process and is ignored once the pager
 * has been initialised. A generation counter makes callbacks from an earlier preload return early,
 * so they never touch the list or the counts of a newer one.
 */
package com.orange.ob1.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orange.ob1.R

/**
 * Custom view to display a dynamic carousel.
 *
 */
open class Ob1Carrousel : RelativeLayout {

    /**
     * Holds only items whose image preload succeeded, in the order the loads finished rather than
     * the input order; the adapter is built on this same list.
     */
    internal val finalListItem: MutableList<CarrouselItem> = mutableListOf()

    private lateinit var clContainer: ConstraintLayout
    private lateinit var vpCarrouselContainer: ViewPager2
    private lateinit var tlCarrouselIndicator: TabLayout
    private var listener: CarrouselOnClickListener? = null
    /**
     * Set by the first successful initialisation; after that, setCarrousel and initViewPager do
     * nothing.
     */
    private var alreadyInit = false
    /**
     * Incremented by each preload; a callback whose captured value differs from this one belongs
     * to an older preload and is ignored.
     */
    private var loadGeneration = 0

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initLayout()
    }

    private fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.ob1_carrousel, this)
        clContainer = findViewById(R.id.ob1_container_carrousel)
        vpCarrouselContainer = findViewById(R.id.ob1_carrousel_view_pager)
        tlCarrouselIndicator = findViewById(R.id.ob1_carrousel_view_pager_tablayout)
    }

    private fun initTablayout() {
        val tlmTablayoutStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val layoutInflater = LayoutInflater.from(tlCarrouselIndicator.context)
                // Each tab gets the same inflated custom view whatever its position, so the
                // indicator shows one mark per page.
                tab.customView = layoutInflater
                    .inflate(R.layout.ob1_custom_tablayout, null)
            }

        TabLayoutMediator(
            tlCarrouselIndicator,
            vpCarrouselContainer,
            tlmTablayoutStrategy
        ).attach()
    }

    private fun initViewPager() {
        if (!alreadyInit) {
            alreadyInit = true
            // The adapter, orientation and tab mediator are created only when no adapter exists
            // yet, so the mediator is attached at most once.
            if (vpCarrouselContainer.adapter == null) {
                vpCarrouselContainer.adapter =
                    CarrouselAdapter(finalListItem, listener)
                vpCarrouselContainer.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                initTablayout()
            }
        }
    }

    private fun preloadFromGlide(listItem: MutableList<CarrouselItem>) {
        // Capturing the generation before clearing lets stale callbacks from an earlier preload
        // tell they are outdated.
        val generation = ++loadGeneration
        finalListItem.clear()
        var counterPreloadedSuccess = 0
        var counterPreloaded = 0
        // Only items with a link are preloaded, so only they are counted
        val linkCount = listItem.count { it.link != null }

        val requestManager = Glide.with(context)
        for (item in listItem) {
            item.link?.let {
                val requestBuilder = requestManager.load(item.link)
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (generation != loadGeneration) {
                                return false
                            }
                            // Items without a link never reach this point, so they never appear in
                            // the carousel.
                            finalListItem.add(item)
                            counterPreloaded++
                            counterPreloadedSuccess++
                            if (counterPreloaded == linkCount) {
                                // Fires once, when the last of linkCount callbacks arrives; with 3
                                // linked items of which 1 fails, this happens on the third
                                // callback with successLoad 2.
                                initCarrouselWithData(counterPreloadedSuccess)
                            }
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (generation != loadGeneration) {
                                return false
                            }
                            // A failure still counts toward completion, so one broken link does
                            // not block showing the others.
                            counterPreloaded++
                            if (counterPreloaded == linkCount) {
                                initCarrouselWithData(counterPreloadedSuccess)
                            }
                            return false
                        }
                    })
                requestBuilder.preload()
            }
        }

    }

    /**
     * Called from the Glide callbacks once every linked item has finished; any successful load
     * shows the pager, otherwise the whole container is hidden.
     */
    fun initCarrouselWithData(successLoad: Int) {
        if (successLoad > 0) {
            clContainer.visibility = View.VISIBLE
            initViewPager()
        } else {
            clContainer.visibility = View.GONE
        }
    }


    /**
     * Define the carousel data and the listener to use
     * @param listItem the list of [CarrouselItem] to use
     * @param listener the listener when user click on a item
     */
    open fun setCarrousel(listItem: MutableList<CarrouselItem>, listener: CarrouselOnClickListener?) {
        // The listener is stored before preloading because the adapter created later in
        // initViewPager reads it.
        if (!alreadyInit) {
            this.listener = listener
            preloadFromGlide(listItem)
        }
    }
}
