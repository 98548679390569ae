/*
 * Builds a custom bottom bar on top of Material's BaseTransientBottomBar. make() climbs from the
 * given view to a host container, inflates a regular or compact content layout into it, and passes
 * that single Ob1SnackbarLayout to the base class twice: once as the content view and once as its
 * ContentViewCallback. The setters then reach the same layout again as the first child of the base
 * view and return the bar, so calls can be chained. Action clicks go through onActionClicked,
 * which runs the caller's listener and then dismisses the bar.
 */
package com.orange.ob1.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback
import com.google.android.material.snackbar.ContentViewCallback
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

open class Ob1Snackbar(context: Context, parent: ViewGroup, content: View, callback: com.google.android.material.snackbar.ContentViewCallback) : BaseTransientBottomBar<Ob1Snackbar>(context, parent, content, callback) {

    companion object {

        /**
         * Walks up the parent chain and stops at the first CoordinatorLayout or the FrameLayout
         * whose id is android.R.id.content. Every other FrameLayout on the way overwrites
         * fallback, so the outermost one is returned when neither is found. A null source ends the
         * loop after one pass and returns null.
         */
        private fun findSuitableParent(sourceView: View?): ViewGroup? {
            var view = sourceView
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    return view
                } else if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        return view
                    } else {
                        fallback = view
                    }
                }
                if (view != null) {
                    val parent = view.parent
                    view = if (parent is View) parent else null
                }
            } while (view != null)
            return fallback
        }

        fun make(
            parent: View,
            anchorView: View? = null,
            text: String,
            status: Status? = null,
            icon: Int? = null,
            action: String? = null,
            actionIcon: Int? = null,
            mode: Mode = Mode.REGULAR,
            showProgress: Boolean = false,
            duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
            actionListener: View.OnClickListener? = null
        ): Ob1Snackbar {
            // make() cannot go on without a container, so a view that is not attached under any
            // FrameLayout or CoordinatorLayout throws IllegalArgumentException.
            val targetParent = findSuitableParent(parent) ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

            val context = parent.context

            val layoutInflater = LayoutInflater.from(context)
            // COMPACT selects the compact layout; every other mode uses the regular one.
            val layoutResId = if (mode == Mode.COMPACT) R.layout.ob1_snackbar_layout_compact else R.layout.ob1_snackbar_layout
            val content = layoutInflater.inflate(layoutResId, targetParent, false)

            val snackbar: Ob1Snackbar
            if (anchorView != null) {
                // Both layouts are expected to have an Ob1SnackbarLayout as their root, because
                // the cast fails otherwise; the same object is passed as both content and
                // callback.
                snackbar = Ob1SnackbarWithAnchor(context, targetParent, content as Ob1SnackbarLayout, content)
            } else {
                snackbar = Ob1Snackbar(context, targetParent, content as Ob1SnackbarLayout, content)
            }

            snackbar.setText(text)

            // An explicit icon takes priority, so status only picks the icon when icon is null.
            if (icon != null) {
                snackbar.setIcon(icon)
            } else if (status != null) {
                snackbar.setIcon(when (status) {
                    Status.SUCCESS -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_success, parent.context)
                    Status.INFO -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_info, parent.context)
                    Status.ALERT -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_warning, parent.context)
                    Status.ERROR -> Ob1CoreUIUtils.getRessourceValue(R.attr.ob1_ico_xl_global_error, parent.context)
                })
            }


            // actionIcon and actionListener are ignored unless an action label is given.
            if (action != null) {
                snackbar.setAction(action, actionIcon, actionListener)
            }



            if (showProgress) {
                snackbar.showProgress()
            }

            snackbar.setDuration(duration)

            if (anchorView != null) {
                snackbar.setAnchorView(anchorView)
            }

            return snackbar
        }
    }

    /**
     * Runs the listener, if any, before dismissing. The dismiss is reported with
     * DISMISS_EVENT_ACTION, so callbacks can tell an action click apart from a timeout or a swipe.
     */
    internal fun onActionClicked(clickListener: View.OnClickListener?, snackbar: Ob1Snackbar, view: View?) {
        clickListener?.onClick(view)
        snackbar.dispatchDismiss(BaseCallback.DISMISS_EVENT_ACTION)
    }

    /**
     * Gives BaseTransientBottomBar this library's base layout instead of the default one.
     */
    public override fun getSnackbarBaseLayoutResId(): Int {
        return R.layout.ob1_snackbar_base_layout
    }

    /**
     * Each setter expects child 0 of the base view to be the Ob1SnackbarLayout inflated in make(),
     * and throws ClassCastException otherwise.
     */
    fun setText(message: CharSequence): Ob1Snackbar {
        (view.getChildAt(0) as Ob1SnackbarLayout).messageView.apply {
            setText(message)
        }
        return this
    }
    fun setIcon(icon: Int): Ob1Snackbar {
        (view.getChildAt(0) as Ob1SnackbarLayout).iconView.apply {
            setImageResource(icon)
            // The icon is made visible on every call, and nothing in this class hides it again.
            visibility = View.VISIBLE
        }
        return this
    }

    fun setAction(label: CharSequence, actionIcon: Int? = null, listener: View.OnClickListener? = null): Ob1Snackbar {
        val actionView = (view.getChildAt(0) as Ob1SnackbarLayout).actionView
        actionView.apply {
            setText(label)
            visibility = View.VISIBLE
            // The click is wrapped so that every tap dismisses the bar, even when listener is
            // null.
            setOnClickListener { onActionClicked(listener, this@Ob1Snackbar, it) }
            if (actionIcon != null) {
                // The icon goes on the start side; when actionIcon is null, the button's existing
                // drawables are left as they are.
                setCompoundDrawablesRelativeWithIntrinsicBounds(actionIcon, 0, 0, 0);
            }
        }
        return this
    }

    fun showProgress(): Ob1Snackbar {
        (view.getChildAt(0) as Ob1SnackbarLayout).progress.apply {
            visibility = View.VISIBLE
        }
        return this
    }

    enum class Mode {
        REGULAR, COMPACT
    }

    enum class Status {
        SUCCESS, INFO, ALERT, ERROR
    }

}
