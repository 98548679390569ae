/*
 * Builds the navigation action from the manage-accounts screen to the suggestion screen, carrying
 * one label string. The companion factory creates the action. Each read of arguments builds a new
 * Bundle holding the label under the key "label". Equality and hashCode depend on the label alone,
 * so two actions with the same label compare equal.
 */
package com.orange.authentication.manager.managesso

import android.os.Bundle
import androidx.navigation.NavDirections
import com.orange.authentication.manager.R

/**
 * The private constructor means only the companion factory and the nested class are used.
 */
abstract class ManageSsoFragmentDirections private constructor() {
  companion object {
    fun actionToSuggestionFragment(label: String): NavDirections =
        ActionManageFragmentToSuggestionFragment(label)
  }

  class ActionManageFragmentToSuggestionFragment(
      private val label: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_manage_fragment_to_suggestion_fragment

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        // This key has to match the argument name that the destination reads.
        bundle.putString("label", label)
        return bundle
      }

    override fun toString(): String =
        "ActionManageFragmentToSuggestionFragment(label=$label)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionManageFragmentToSuggestionFragment) return false
      if (label != other.label) return false
      return true
    }

    override fun hashCode(): Int = label.hashCode()
  }
}
