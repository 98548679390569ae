/*
 * When invoked, writes the given message, possibly null, into the view model's errorState.
 */
package app.o2.actions

import app.offer.OfferViewModel

class PublishStatusLambda(private val value: String?, private val viewModel: OfferViewModel) {
    suspend fun invoke() {
        viewModel.errorState.value = value
    }
}
