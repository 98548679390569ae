/*
 * Renders the three-choice call qualification panel (scam, telemarketing, acceptable) and plays
 * its closing animation. onFinishInflate finds the child views and attaches the click handlers and
 * one shared press-scale touch listener; reportQualification then logs an analytics event, locks
 * the panel, slides the chosen icon and fades the others, and finally notifies the listener set
 * through setSpamReportListener. reportQualification dereferences those views with !!, so it needs
 * inflation finished and every looked-up id present in the layout.
 */
package com.orange.care.antispam.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics4.AnalyticsTracker
import chat.ui.ClickHandler
import com.orange.mysosh.R
import kotlin.math.abs
import spam.SpamStatus
import spam.overlay.AcceptableClickListener
import spam.overlay.PressScaleListener
import spam.overlay.SpamReportCallback

class CallSpamReportView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs, 0) {

    /**
     * These stay null until onFinishInflate fills them from the inflated children.
     */
    private var titleOpinionView: TextView? = null
    private var scamIdView: ImageView? = null
    private var scamIdLabel: TextView? = null
    private var mktIdView: ImageView? = null
    private var mktIdLabel: TextView? = null
    private var okIdView: ImageView? = null
    private var okIdLabel: TextView? = null
    private var focusInterceptor: View? = null
    private var spamReportListener: SpamReportCallback? = null

    /**
     * Null-safe helper that makes a view neither focusable nor clickable and hides it from
     * accessibility services such as TalkBack.
     */
    private fun setViewNotImportantForAccessibility(view: View?) {
        view?.isFocusable = false
        view?.isClickable = false
        view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private val touchListener = PressScaleListener()
    private val scamIdClickListener = ClickHandler(this, 1)
    private val mktIdClickListener = ClickHandler(this, 2)
    private val okIdClickListener = AcceptableClickListener(this)

    override fun onFinishInflate() {
        super.onFinishInflate()

        titleOpinionView = findViewById(R.id.srvSpamTitleOpinion)
        val titleNumberView: TextView? = findViewById(R.id.srvSpamTitleNumber)

        scamIdView = findViewById(R.id.srvScamId)
        scamIdLabel = findViewById(R.id.srvLabelScamId)
        scamIdView?.setOnClickListener(scamIdClickListener)
        scamIdView?.setOnTouchListener(touchListener)
        mktIdView = findViewById(R.id.srvMktId)
        mktIdLabel = findViewById(R.id.srvLabelMktId)
        mktIdView?.setOnClickListener(mktIdClickListener)
        mktIdView?.setOnTouchListener(touchListener)
        okIdView = findViewById(R.id.srvOkId)
        okIdLabel = findViewById(R.id.srvLabelOkId)
        okIdView?.setOnClickListener(okIdClickListener)
        okIdView?.setOnTouchListener(touchListener)

        focusInterceptor = findViewById(R.id.spam_report_focus_interceptor)
    }


    /**
     * Statuses other than the three choices give an empty analytics label and no icon animation,
     * but the title still fades, the icons are still locked and the listener is still called.
     */
    fun reportQualification(qualification: SpamStatus) {
        var label = when (qualification) {
            // The analytics label is the caption text currently shown under the chosen icon, so it
            // follows whatever that TextView displays.
            SpamStatus.SCAM -> "${scamIdLabel?.text}"
            SpamStatus.TELEMARKETING -> "${mktIdLabel?.text}"
            SpamStatus.ACCEPTABLE -> "${okIdLabel?.text}"
            else -> ""
        }
        AnalyticsTracker.trackEvent(
                496,
                "qualification_des_appels_fin_appel",
                label,
                "anti-spam_appels_qualification_fin_appel",
                "anti_spam_appels",
                null,
                null,
                null)

        // Once a choice is made, these header views found from the root view are removed from
        // accessibility focus.
        setViewNotImportantForAccessibility(getRootView().findViewById(R.id.overlay_top_orange_info))
        setViewNotImportantForAccessibility(getRootView().findViewById(R.id.srvSpamTitleNumber))
        setViewNotImportantForAccessibility(getRootView().findViewById(R.id.srvSpamTitleContainer))

        // Clearing the click listeners prevents a second qualification; the touch listeners stay
        // attached.
        scamIdView!!.setOnClickListener(null)
        mktIdView!!.setOnClickListener(null)
        okIdView!!.setOnClickListener(null)
        scamIdView!!.isFocusable = false
        mktIdView!!.isFocusable = false
        okIdView!!.isFocusable = false

        focusInterceptor!!.visibility = View.VISIBLE


        // fillAfter keeps each view at its final animated state after the 350 ms run, so faded
        // views stay invisible and the moved icon stays where it landed.
        val fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
                .apply {
                    fillAfter = true
                    duration = 350
                }

        val fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
                .apply {
                    fillAfter = true
                    duration = 350
                }

        AnimationUtils.loadAnimation(context, R.anim.scale_from_center).fillAfter = true

        // The gap between the scam and telemarketing icons' left edges, which is only valid after
        // layout; lefts of 100 and 340 give 240, so SCAM slides +240 and ACCEPTABLE slides −240.
        val deltaTranslationX = abs((scamIdView!!.left - mktIdView!!.left).toDouble()).toInt()

        // SCAM slides right by the gap and ACCEPTABLE slides left by it. TELEMARKETING stays in place while
        // the others fade out.
        val translateAnimation = TranslateAnimation(
                0f,
                if (qualification == SpamStatus.ACCEPTABLE) -deltaTranslationX.toFloat() else deltaTranslationX.toFloat(),
                0f,
                0f
        ).apply {
            fillAfter = true
            duration = 350
        }

        // Each Animation instance is started on both an icon and its label, so the pair moves or
        // fades in step.
        titleOpinionView!!.startAnimation(fadeOutAnimation)
        when (qualification) {
            SpamStatus.SCAM -> {
                scamIdView!!.startAnimation(translateAnimation)
                scamIdLabel!!.startAnimation(translateAnimation)
                mktIdView!!.startAnimation(fadeOutAnimation)
                mktIdLabel!!.startAnimation(fadeOutAnimation)
                okIdView!!.startAnimation(fadeOutAnimation)
                okIdLabel!!.startAnimation(fadeOutAnimation)
            }
            SpamStatus.TELEMARKETING -> {
                scamIdView!!.startAnimation(fadeOutAnimation)
                scamIdLabel!!.startAnimation(fadeOutAnimation)
                okIdView!!.startAnimation(fadeOutAnimation)
                okIdLabel!!.startAnimation(fadeOutAnimation)
            }
            SpamStatus.ACCEPTABLE -> {
                scamIdView!!.startAnimation(fadeOutAnimation)
                scamIdLabel!!.startAnimation(fadeOutAnimation)
                mktIdView!!.startAnimation(fadeOutAnimation)
                mktIdLabel!!.startAnimation(fadeOutAnimation)
                okIdView!!.startAnimation(translateAnimation)
                okIdLabel!!.startAnimation(translateAnimation)
            }
            else -> {}
        }

        // The listener is called as soon as the animations start, not when they finish.
        spamReportListener?.onReport(this, qualification)
    }

    /**
     * Setting a listener replaces the previous one; with null, later reports only log and animate.
     */
    fun setSpamReportListener(listener: SpamReportCallback?) {
        spamReportListener = listener
    }

}
