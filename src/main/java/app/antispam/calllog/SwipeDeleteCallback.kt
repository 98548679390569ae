/*
 * Handles left swipes on RecyclerView rows. While a row is dragged, onChildDraw fills the
 * uncovered strip with the theme's error colour and draws a tinted trash icon at a fixed spot near
 * the row's right edge. The base class then moves the row itself. The drawable, sizes, colours and
 * clearing paint are resolved once in init and reused on every frame, and subclasses still supply
 * onMove and onSwiped.
 */
package app.antispam.calllog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppUtils
import androidx.core.content.ContextCompat
import com.orange.mysosh.R
import com.orange.ob1.utils.Ob1UIUtils

/**
 * Limited to defining the swipe-to-delete action
 */
abstract class SwipeDeleteCallback(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    val trashIcon: Drawable
    val iconWidth: Int
    val iconHeight: Int
    val background: ColorDrawable
    val errorColor: Int
    val clearPaint: Paint
    val textColor: Int
    final override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val iconView = viewHolder.itemView
        val height = iconView.bottom - iconView.top
        // A released row at zero offset gets neither background nor icon. The CLEAR paint erases
        // pixels to transparent, and the base class draws the row.
        if (dX == 0f && !isCurrentlyActive) {
            canvas.drawRect(
                (iconView.right + dX).toFloat(),
                iconView.top.toFloat(),
                iconView.right.toFloat(),
                iconView.bottom.toFloat(),
                clearPaint
            )
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        background.color = errorColor
        // dX is negative for a left swipe, so the strip grows leftward from the right edge. For
        // example, a right edge of 1080 and a dX of -300 give bounds from 780 to 1080.
        background.setBounds(iconView.right + dX.toInt(), iconView.top, iconView.right, iconView.bottom)
        background.draw(canvas)
        // This centres the icon vertically and keeps the same gap from the right edge. For
        // example, a 168 px row with a 72 px icon gives a gap of 48.
        val intrinsicPadding = (height - iconHeight) / 2
        val top = iconView.top + intrinsicPadding
        val left = iconView.right - intrinsicPadding - iconWidth
        val right = iconView.right - intrinsicPadding
        // The icon's position does not depend on dX, so it stays put and is uncovered as the row
        // slides away.
        trashIcon.setBounds(left, top, right, top + iconHeight)
        trashIcon.setTint(textColor)
        trashIcon.draw(canvas)
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning 0 means the item at adapter position 10 can be neither swiped nor dragged.
        if (viewHolder.adapterPosition == 10) return 0
        val movementFlags = getSwipeDirs(recyclerView, viewHolder)
        // With the swipe directions LEFT (4), the result is (4 shl 8) or 4 = 1028.
        val swipeFlags = movementFlags shl 8
        return swipeFlags or movementFlags
    }

    init {
        // The !! throws when the theme attribute resolves to no drawable.
        trashIcon = ContextCompat.getDrawable(context,
                AppUtils.getThemeResourceId(context, R.attr.ob1_generic_trash))!!
        iconWidth = context.resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
        // Width and height use the same dimension, so the icon is square.
        iconHeight = context.resources.getDimensionPixelSize(R.dimen.ob1_ico_size)
        background = ColorDrawable()
        errorColor = Ob1UIUtils.getRessourceColor(context, R.attr.ob1_color_functional_error)
        clearPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        textColor = Ob1UIUtils.getRessourceColor(context, R.attr.private_ob1_color_text)
    }
}
