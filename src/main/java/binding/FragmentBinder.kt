package binding

import androidx.fragment.app.Fragment

/** Created with a FragmentHost, before its view exists; it keeps the fragment it belongs to. */
class FragmentBinder(val fragment: Fragment)
