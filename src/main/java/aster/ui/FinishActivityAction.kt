/*
 * Click handler that closes the activity hosting the given fragment.
 */
package aster.ui

import android.view.View

internal class FinishActivityAction(private val fragment: AsterDetailFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    fragment.requireActivity().finish()
  }
}
