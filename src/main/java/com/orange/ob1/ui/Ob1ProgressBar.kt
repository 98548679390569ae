package com.orange.ob1.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R

class Ob1ProgressBar : ConstraintLayout {
    var progressBarView: ProgressBar? = null
        private set
    var tvMinBound: TextView? = null
        private set
    var tvMaxBound: TextView? = null
        private set
    var tvDescription: TextView? = null
        private set
    var boundsView: LinearLayout? = null
        private set

    private var gaugePercent = 0

    constructor(context: Context) : super(context) {
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The TypedArray is released at the end of this constructor and must not be read after
        // recycle().
        val customAttrs = context.obtainStyledAttributes(attrs, R.styleable.Ob1ProgressBar)
        // The views must be inflated before the setters below, because each one dereferences them
        // with !!.
        initLayout(context)
        setDescriptionText(customAttrs.getString(R.styleable.Ob1ProgressBar_opb_description))
        setMinBound(customAttrs.getString(R.styleable.Ob1ProgressBar_opb_min))
        setMaxBound(customAttrs.getString(R.styleable.Ob1ProgressBar_opb_max))
        // Without the attribute, gaugePercent stays 0, so the bar is still set explicitly below.
        if (customAttrs.hasValue(R.styleable.Ob1ProgressBar_opb_gauge_percent)) {
            gaugePercent = customAttrs.getInt(R.styleable.Ob1ProgressBar_opb_gauge_percent, 0)
        }
        setGaugePercent(gaugePercent)
        customAttrs.recycle()
    }

    private fun initLayout(context: Context) {

        // Passing this as root attaches the layout and returns this, so the lookups below search
        // its children.
        val view = LayoutInflater.from(context).inflate(R.layout.ob1_progress_bar_layout, this)
        progressBarView = view.findViewById(R.id.progressBar)
        tvMinBound = view.findViewById(R.id.minBound)
        tvMaxBound = view.findViewById(R.id.maxBound)
        tvDescription = view.findViewById(R.id.progressBarDescription)
        boundsView = view.findViewById(R.id.boundsView)
    }

    /**
     * updateView the text and the visibility of the description widget
     *
     */
    fun setDescriptionText(description: String?) {
        // A null description hides the widget with GONE, so it also gives up its space.
        if (description != null) {
            tvDescription!!.visibility = View.VISIBLE
            tvDescription!!.text = description
        } else {
            tvDescription!!.visibility = View.GONE
        }
    }

    /**
     * updateView the gauge percentage of the progress bar
     *
     * @param percent the % to fill in the gauge
     */
    fun setGaugePercent(percent: Int) {
        // ProgressBar clamps the value to its own range, so a value outside it does not throw.
        progressBarView!!.progress = percent
    }

    /**
     * updateView the maximum bound of the progress bar
     *
     * @param maxText the text shown as maximum bound of the gauge
     */
    fun setMaxBound(maxText: String?) {
        // Null leaves the bounds row as it is. Either bound being set makes the whole row visible.
        if (maxText != null) {
            showBoundsView(true)
            tvMaxBound!!.text = maxText
        }
    }

    /**
     * updateView the minimum bound of the progress bar
     *
     * @param minText the text shown as minimum bound of the gauge
     */
    fun setMinBound(minText: String?) {
        if (minText != null) {
            showBoundsView(true)
            tvMinBound!!.text = minText
        }
    }

    /**
     * This shows or hides both bounds together. Passing false is the only way to hide them again.
     */
    fun showBoundsView(show: Boolean) {
        boundsView!!.visibility = if (show) View.VISIBLE else View.GONE
    }

}
