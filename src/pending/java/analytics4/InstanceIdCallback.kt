package analytics4

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import x1.Composer
import x1.ConversationStore

/**
 * Each constructor serves one interface: evaluate needs the ConversationStore form and onComplete
 * the Bundle reference form, so calling the other throws ClassCastException.
 */
class InstanceIdCallback : OnCompleteListener<String>, Composer {

	val param: Any

	constructor(param: Ref.ObjectRef<Bundle>) {
		this.param = param
	}

	constructor(param: ConversationStore) {
		this.param = param
	}

	// Linear below the threshold, power curve from the threshold on
	override fun evaluate(x: Double): Double {
		val c = param as ConversationStore
		return if (x >= c.threshold) Math.pow(c.scale * x + c.offset, c.exponent) else c.slope * x
	}

	override fun onComplete(task: Task<String>) {
		val bundle = param as Ref.ObjectRef<Bundle>
		// A failed task leaves app_instance_id unchanged.
		if (task.isSuccessful) {
			AnalyticsTracker.setProperty("app_instance_id", task.result)
		}
	}
}
