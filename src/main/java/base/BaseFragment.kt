package base

import com.orange.care.core.ui.IcsProgressFragment

/**
 * Base of the screens hosted by FragmentHost: a content view that takes the place of a progress
 * indicator, as IcsProgressFragment gives it.
 */
open class BaseFragment : IcsProgressFragment()
