// Stand-in for the Play Store's side of the in-app review (com.google.android.play:review binds the store's
// review service, and the store is not on this host). The library's own store stand-in, FakeReviewManager,
// grants the review flow; launching it shows the store's rating sheet for this app (its name, five stars,
// send or later) over the activity, and the flow completes when the sheet closes. As with the store, the
// app is never told whether or how the user rated.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.testing.FakeReviewManager

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = StoreReviewManager(context)

    private class StoreReviewManager(context: Context) : FakeReviewManager(context) {
        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
            val done = TaskCompletionSource<Void>()
            val stars = RatingBar(activity).apply { numStars = 5; stepSize = 1f }
            AlertDialog.Builder(activity)
                .setTitle(activity.applicationInfo.loadLabel(activity.packageManager))
                .setView(stars)
                .setPositiveButton("Envoyer", null)
                .setNegativeButton("Plus tard", null)
                .setOnDismissListener { done.trySetResult(null) }
                .show()
            return done.task
        }
    }
}
