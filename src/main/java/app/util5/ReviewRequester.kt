/*
 * Holds an activity and a Play review manager created from it for launching the in-app review
 * flow; cid is only stored.
 */
package app.util5

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewRequester(activity: FragmentActivity, val cid: String?) {

    val activity: Activity = activity

    val reviewManager: ReviewManager = ReviewManagerFactory.create(activity)

}
