/*
 * Holds one function call on a service with its arguments and encoded JSON; serviceNames is stored
 * as a read-only copy of the given list.
 */
package app.zipline.call

/** A request to call a function. */
internal class ZiplineCall(
  serviceName: String,
  val service: ZiplineService,
  val function: ZiplineFunction<*>,
  val args: List<Any?>,
  val encodedCall: String,
  serviceNames: ArrayList<String>,
) {
  val serviceNames: List<String>

  /**
   * For example, a call with args 1 and "a" renders as Call(receiver=<service>, function=<name>,
   * args=[1, a]).
   */
  override fun toString() = buildString {
    append("Call(")
    append("receiver=").append(service)
    append(", function=").append(function.name)
    append(", args=[")
    args.joinTo(this, ", ")
    append("])")
  }

  init {
    this.serviceNames = serviceNames.toList()
  }
}
