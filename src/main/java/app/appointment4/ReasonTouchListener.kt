/*
 * Touch listener for one reason TextView in a group. When the finger lifts, it presses only the
 * touched view and stores its position in the shared selectedIndex. It then resets the fragment's
 * selected reason, related reasons and appointment type from the manager's list, and refreshes
 * delivery modes and steps.
 */
package app.appointment4

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.account.AppointmentModule
import com.orange.care.rdv.model.appointment.AppointmentReason
import kotlin.jvm.internal.Ref

class ReasonTouchListener (val reasons: ArrayList<TextView>, val selectedIndex: Ref.IntRef, val position: Int, val fragment1: StoreAppointmentFragment) : View.OnTouchListener {
                    override fun onTouch(v: View, event: MotionEvent): Boolean {

                        // Only ACTION_UP is consumed. Down and move events return false, so the
                        // view's own touch handling still gets them.
                        if (event.action === MotionEvent.ACTION_UP) {
                            for (each in reasons) {
                                each.isPressed = false
                            }
                            (v as TextView).isPressed = true

                            // selectedIndex is an IntRef, so every listener built with the same
                            // ref sees the latest choice.
                            selectedIndex.element = position
                            val _this = fragment1
                            //Reset related reason
                            _this.response?.relatedReasons = ArrayList<AppointmentReason>()
                            //Reset selected reason
                            _this.selectedReason = AppointmentModule.getManager().reasons!!.get(position)
                            // A non-null related reason goes in at index 0 of the freshly emptied
                            // list. With a null response, nothing is stored.
                            _this.selectedReason?.relatedReason?.let { (_this.response?.relatedReasons as? MutableList)?.add(0, it) }
                            _this.response?.appointmentType = _this.selectedReason?.type

                            _this.updateDeliveryModes(_this.selectedReason)
                            _this.updateSteps()
                            return true
                        }
                        return false
                    }
                }
