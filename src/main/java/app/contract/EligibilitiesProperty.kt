/*
 * Bound mutable property reference that reads and writes OfferManager.eligibilities on its
 * receiver, which must be an OfferManager or the cast throws.
 */
package app.contract

import com.orange.care.o2.model.o2.Eligibilities
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class EligibilitiesProperty(
  owner: Any?,
  ownerClass: Class<*>?,
  name: String?,
  signature: String?,
  flags: Int
) :
  MutablePropertyReference0Impl(owner, ownerClass, name, signature, flags) {
  override fun get(): Any? {
    return (this.receiver as OfferManager).eligibilities
  }

  /**
   * Null clears the field, and a value of any other type throws.
   */
  override fun set(value: Any?) {
    (this.receiver as OfferManager).eligibilities = value as Eligibilities?
  }
}
