/*
 * Copies a successful task's Long result into AnalyticsTracker.sessionId as text, or null when the
 * result is null.
 */
package analytics4

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LongResultCallback : OnCompleteListener<Long?> {

	override fun onComplete(task: Task<Long?>) {
		if (task.isSuccessful) {
			AnalyticsTracker.sessionId = task.result?.toString()
		}
	}

}
