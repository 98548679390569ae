package com.orange.care.equipment.ui.simunlock.ui

import android.content.Context
import android.util.AttributeSet
import com.orange.ob1.ui.Ob1FormEditText

/**
 * The IMEI field of the SIM unlock form (sim_unlock_edit_fragment_cfet_imei): a form edit text
 * whose valid and error designs the unlock screen sets.
 */
class SimFormEditText(context: Context, attrs: AttributeSet) : Ob1FormEditText(context, attrs)
