package app.contract

import com.orange.care.o2.model.o2.DiscountRightResponse
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Reflective get and set over ContractDataRepository.discountRights; the receiver must be a
 * ContractDataRepository or the cast throws.
 */
internal class DiscountRightProperty(
  owner: Any?,
  ownerClass: Class<*>?,
  name: String?,
  signature: String?,
  flags: Int
) :
  MutablePropertyReference0Impl(owner, ownerClass, name, signature, flags) {
  override fun get(): Any? {
    return (this.receiver as ContractDataRepository).discountRights
  }

  override fun set(value: Any?) {
    (this.receiver as ContractDataRepository).discountRights = value as DiscountRightResponse?
  }
}
