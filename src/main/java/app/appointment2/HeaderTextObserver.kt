/*
 * Copies each emitted header string into the header title; the fragment binding must be non-null
 * whenever it fires.
 */
package app.appointment2

import androidx.lifecycle.Observer

/**
 * Observes the header text.
 */
internal class HeaderTextObserver(private val fragment: AppointmentSchedulerFragment) :
    Observer<String?> {
    override fun onChanged(headerText: String?) {
        fragment.binding!!.headerTitle.text = headerText
    }
}
