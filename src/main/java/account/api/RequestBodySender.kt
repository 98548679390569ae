/*
 * Holds a request body and, when invoked, sends it through owner.api.addContact.
 */
package account.api

import okhttp3.RequestBody

class RequestBodySender(
      private val owner: AccountRepository,
      val body: RequestBody
      ) {
  suspend operator fun invoke() = owner.api.addContact(body)
}
