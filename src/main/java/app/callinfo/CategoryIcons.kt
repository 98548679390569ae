/*
 * Chooses call-info icons and loads remote avatar images. getCategoryIcon turns a directory entry
 * into a drawable resource, and hands business categories to getCategoryDrawable.
 * loadImageWithFallback starts a Glide bitmap load with an optional second URL as a thumbnail.
 * Both requests share one ImageLoadListener, which counts failures across them and reports through
 * FallbackCallback.
 */
package app.callinfo

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.orange.mysosh.R
import directory.ReverseDirectoryEntry
import directory.ReverseDirectoryEntry.CategoryType
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import java.util.Locale

object CategoryIcons {
    /**
     * Flags are checked in a fixed order: business, then person, then stop-secret. An entry
     * flagged as both business and person gets a category icon, not the avatar.
     */
    @JvmStatic
    fun getCategoryIcon(info: ReverseDirectoryEntry): Int {
        val normCategory = info.normalizedCategory
        val hasCategory = info.isBusiness
        val isAvatar = info.isPerson
        val isStopSecret = info.isStopSecret
        return if (hasCategory) {
            // The category is lowercased with the default locale before lookup, and a null
            // category is looked up as an empty key. Any name absent from categoryTypes becomes
            // UNKNOWN, which gets the default icon.
            val catName: String = normCategory?.lowercase(Locale.getDefault()) ?: ""
            val catType = if (ReverseDirectoryEntry.categoryTypes.containsKey(catName)) {
                ReverseDirectoryEntry.categoryTypes[catName]
            } else CategoryType.UNKNOWN
            getCategoryDrawable(catType)
        } else if (isAvatar) {
            R.drawable.icn_avatar_default
        } else if (isStopSecret) {
            R.drawable.icn_category_orangestopsecret
        } else {
            R.drawable.icn_category_nul
        }
    }

    /**
     * Uses the first URL of the pair, or the second when the first is null or empty. With neither,
     * it reports failure at once and leaves the view untouched. The view is made visible as soon
     * as the load is queued, before any result arrives.
     */
    fun loadImageWithFallback(ctx: Context, bestAndFallbackUrl: Pair<String?, String?>, receiverImageView: ImageView, callback: FallbackCallback) {
        var bestUrl: String? = bestAndFallbackUrl.first
        if (TextUtils.isEmpty(bestUrl) && !TextUtils.isEmpty(bestAndFallbackUrl.second)) {
            bestUrl = bestAndFallbackUrl.second
        }

        if (!TextUtils.isEmpty(bestUrl)) {
            val fallbackUrl = bestAndFallbackUrl.second
            val noFallback = TextUtils.isEmpty(fallbackUrl)

            // The threshold is the number of requests that can fail: 1 for the main load alone, 2
            // when a thumbnail request also uses this listener.
            val loadListener = ImageLoadListener(callback, if (noFallback) 1 else 2)
            val requestBuilder = Glide.with(ctx).asBitmap()
                .listener(loadListener)
                .load(bestUrl)

            if (!noFallback) {
                val thumbnailRequest = Glide.with(ctx)
                    .asBitmap()
                    .listener(loadListener)
                    .load(fallbackUrl)
                requestBuilder.thumbnail(thumbnailRequest.circleCrop())
            }
            requestBuilder.circleCrop().into(receiverImageView)
            receiverImageView.visibility = View.VISIBLE
        } else {
            callback.onResult(false)
        }
    }

    /**
     * ADMINISTRATION and ADMINISTRATION_GOV share one icon; null, UNKNOWN and any unlisted type
     * get the default icon.
     */
    @JvmStatic
    fun getCategoryDrawable(category: CategoryType?): Int {
        return when (category) {
            CategoryType.ADMINISTRATION -> R.drawable.icn_category_administration
            CategoryType.ADMINISTRATION_GOV -> R.drawable.icn_category_administration
            CategoryType.CULTURE -> R.drawable.icn_category_culture
            CategoryType.EDUCATION -> R.drawable.icn_category_education
            CategoryType.TELECOMMUNICATION -> R.drawable.icn_category_telecommunication
            CategoryType.DOCTOR -> R.drawable.icn_category_doctor
            CategoryType.HOME -> R.drawable.icn_category_home
            CategoryType.JOB -> R.drawable.icn_category_job
            CategoryType.GARAGISTE -> R.drawable.icn_category_garagiste
            CategoryType.RESTAURANT -> R.drawable.icn_category_restaurant
            CategoryType.SPORT -> R.drawable.icn_category_sport
            CategoryType.HOTEL -> R.drawable.icn_category_hotel
            CategoryType.WELFARE -> R.drawable.icn_category_welfare
            else -> R.drawable.icn_category_default
        }
    }

    class ImageLoadListener(private val callback: FallbackCallback?, private val threshold: Int) : RequestListener<Bitmap> {
        private var failureCount = 0

        // Failure is reported only once every requested URL has failed
        override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            // For example, with threshold 2 the first failure only raises the count to 1; the
            // second reaches 2 and reports false.
            failureCount++
            if (failureCount >= threshold) {
                callback?.onResult(false)
            }
            // Returning false lets Glide carry on with its own handling of the target.
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // Runs for whichever request succeeds, so a thumbnail followed by the main image
            // reports true twice.
            callback?.onResult(true)
            return false
        }
    }

    interface FallbackCallback {
        fun onResult(success: Boolean)
    }
}
