package app.util5

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

class ReviewCompleteListener(private val requester: ReviewRequester) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        // The review flow is launched on the requester's activity only when the request succeeded.
        // On failure no flow is shown.
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            requester.reviewManager.launchReviewFlow(requester.activity, task.result).addOnCompleteListener {
                // The review flow has finished.
            }
        } else {
            // The review request failed.
            task.exception
        }
    }

}
