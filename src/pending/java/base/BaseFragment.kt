package base

import com.orange.care.core.ui.IcsProgressFragment

/** The base of the fragments hosted by FragmentHost: a fragment with a progress indicator and content. */
open class BaseFragment : IcsProgressFragment()
