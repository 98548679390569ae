package analytics4

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.colorspace.TransferParameters

/**
 * Each constructor serves one interface: invoke needs the TransferParameters form and onComplete
 * the Bundle reference form, so calling the other throws ClassCastException.
 */
class InstanceIdCallback : OnCompleteListener<String> {

	val param: Any

	constructor(param: Ref.ObjectRef<Bundle>) {
		this.param = param
	}

	constructor(param: TransferParameters) {
		this.param = param
	}

	// Linear below the threshold, power curve from the threshold on (the transfer function of an
	// RGB colour space; Compose's DoubleFunction it stood for is internal to the library)
	fun invoke(x: Double): Double {
		val c = param as TransferParameters
		return if (x >= c.d) Math.pow(c.a * x + c.b, c.gamma) else c.c * x
	}

	override fun onComplete(task: Task<String>) {
		val bundle = param as Ref.ObjectRef<Bundle>
		// A failed task leaves app_instance_id unchanged.
		if (task.isSuccessful) {
			AnalyticsTracker.setProperty("app_instance_id", task.result)
		}
	}
}
