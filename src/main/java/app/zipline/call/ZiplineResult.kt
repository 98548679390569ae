package app.zipline.call

/** The result of a [ZiplineCall]. */
internal class ZiplineResult(
  val value: Any,
  encodedResult: String,
  serviceNames: List<String>,
) {
  /**
   * A copy of the passed list. encodedResult is not kept.
   */
  val serviceNames: List<String>
  init {
    this.serviceNames = serviceNames.toList()
  }
}
