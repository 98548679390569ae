/*
 * Fragment base whose view is always inflated from fragment_ics_progress without attaching it to
 * the container, and which builds a FragmentBinder from itself on construction.
 */
package com.orange.care.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.mysosh.R
import binding.FragmentBinder
import base.BaseFragment

open class FragmentHost : BaseFragment() {
    private val binder = FragmentBinder(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ics_progress, container, false)
    }
}
