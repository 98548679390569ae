package com.orange.ob1.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.Serializable

/**
 * The class Ob1AlertPush represent a View which is designed to display a short message.
 *
 * You can add this View inside your layout with :
 * @code
 * <pre>
 * <com.orange.ob1.ui.Ob1AlertPush
 *        android:layout_marginTop="16dp"
 *        android:layout_marginStart="16dp"
 *        android:layout_marginEnd="16dp"
 *        app:layout_constraintTop_toBottomOf="@+id/hamburger"
 *        app:layout_constraintLeft_toLeftOf="parent"
 *        app:layout_constraintRight_toRightOf="parent"
 *        app:oap_status="WARNING"
 *        app:oap_title="Your title"
 *        app:oap_description="and you description"
 *        android:layout_height="wrap_content"
 *        android:layout_width="match_parent"
 *        android:id="@+id/ob1_alert_push"/>
 * </pre>
 *
 * @see #PushStatus
 * @see #setTitleAndDescription(CharSequence, CharSequence)
 * @see #setStatus(PushStatus)
 */
open class Ob1AlertPush : ConstraintLayout {

  private var ivIcon: ImageView? = null
  private var tvTitle: TextView? = null
  private var tvDescription: TextView? = null
  private var ivChevron: ImageView? = null
  private var llMain: View? = null

  /**
   * Status for this alert
   * Each status have his own icon and color
   */
  enum class PushStatus : Serializable {

    ALERT {
      override fun getResourceAttr(): Int {
        return R.attr.ob1_icon_error
      }

      override fun getColorAttr(): Int {
        return R.attr.ob1_color_functional_error_10
      }

      override fun getIconAttr(): Int {
        return R.attr.ob1_ico_s_error
      }
    },
    WARNING {
      override fun getResourceAttr(): Int {
        return R.attr.ob1_icon_error
      }

      override fun getColorAttr(): Int {
        return R.attr.ob1_color_functional_warning_10
      }

      override fun getIconAttr(): Int {
        return R.attr.ob1_ico_s_warning
      }
    };

    abstract fun getResourceAttr(): Int

    /**
     * These return theme attribute ids, which setStatus resolves against the view's context
     * through Ob1CoreUIUtils.
     */
    abstract fun getColorAttr(): Int

    abstract fun getIconAttr(): Int
  }

  /**
   * Title text that is underlined while pressed.
   */
  class Ob1AlertPushTitle : AppCompatTextView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onDraw(canvas: Canvas) {
      // Underline the text while pressed, like a hyperlink.
      paint.isUnderlineText = isPressed
      // The flag is set before super.onDraw so it applies to the text drawn in this frame.
      super.onDraw(canvas)
    }
  }

  constructor(context: Context) : super(context) {
    initLayout(context)
  }

  /**
   * Both constructors call this. Every view field stays null until it runs, so the later ?. calls
   * would silently do nothing.
   */
  private fun initLayout(context: Context) {
    LayoutInflater.from(context).inflate(R.layout.ob1_alert_push_view, this)
    tvTitle = findViewById(R.id.ob1_alert_push_tv_title)
    tvDescription = findViewById(R.id.ob1_alert_push_tv_description)
    ivIcon = findViewById(R.id.ob1_alert_push_iv_icon)
    llMain = findViewById(R.id.ob1_alert_push_ll_main)
    ivChevron = findViewById(R.id.ob1_alert_push_iv_chevron)

    // This makes the alert itself able to take focus, not only its children.
    isFocusable = true
  }

  /**
   * Display the chevron
   *
   * @param displayChevron true to display, otherwise false
   */
  open fun displayChevron(displayChevron: Boolean) {
    if (displayChevron) {
      ivChevron?.visibility = VISIBLE
    } else {
      ivChevron?.visibility = GONE
    }
  }

  /**
   * A null status leaves the current background and icon unchanged.
   */
  fun setStatus(status: PushStatus?) {
    status?.let {
      llMain?.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(context, status.getColorAttr()))
      ivIcon?.setImageResource(Ob1CoreUIUtils.getRessourceValue(context, status.getIconAttr()))
    }
  }

  /**
   * Set the title and the description
   *
   * @remark : Will be GONE if title is null or empty
   *
   * @param title The bold title
   * @param description The description
   */
  open fun setTitleAndDescription(title: CharSequence?, description: CharSequence?) {
    // Null and a zero-length title are treated alike and hide the view. A title made only of
    // spaces is still shown. A hidden view keeps its previous text.
    if (!TextUtils.isEmpty(title)) {
      tvTitle?.visibility = VISIBLE
      tvTitle?.text = title
    } else {
      tvTitle?.visibility = GONE
    }

    if (!TextUtils.isEmpty(description)) {
      tvDescription?.text = description
      tvDescription?.visibility = VISIBLE
    } else {
      tvDescription?.visibility = GONE
    }
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Ob1AlertPush)

    // Must run before attributes are applied, because the status, drawable and texts are written
    // into the inflated views.
    initLayout(context)

    if (typedArray.hasValue(R.styleable.Ob1AlertPush_oap_status)) {
      val statusIndex = typedArray.getInt(R.styleable.Ob1AlertPush_oap_status, 0)
      // The attribute maps by ordinal: 0 is ALERT and 1 is WARNING. Reordering the constants
      // changes which status an XML value selects, and an out-of-range value throws.
      setStatus(PushStatus.values()[statusIndex])
    }

    val title = typedArray.getString(R.styleable.Ob1AlertPush_oap_title)
    val description = typedArray.getString(R.styleable.Ob1AlertPush_oap_description)

    // Applied after the status, so oap_drawable replaces the status icon.
    if (typedArray.hasValue(R.styleable.Ob1AlertPush_oap_drawable)) {
      val drawable: Drawable? = typedArray.getDrawable(R.styleable.Ob1AlertPush_oap_drawable)
      ivIcon?.setImageDrawable(drawable)
      ivIcon?.visibility = VISIBLE
    }

    // Runs even when both attributes are absent: getString returns null, so both views are hidden.
    setTitleAndDescription(title, description)
    // XML-inflated alerts always start with the chevron hidden. The one-argument constructor
    // leaves it as inflated.
    displayChevron(false)

    // The TypedArray must not be read after this call.
    typedArray.recycle()
  }
}
