/*
 * Date-picker text cell whose accessibility description is its own displayed text. The constructor
 * applies the sdlMaterialDatePickerStyle theme attribute and prepares a centred, bold,
 * anti-aliased fill paint tinted from the picker style. Drawing is left to TextView.
 */
package com.orange.care.core.ui.widget.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.orange.mysosh.R;

import app.config4.StyleableIds;

public class TextViewWithCircularIndicator extends TextView {


    public TextViewWithCircularIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.sdlMaterialDatePickerStyle);
        Paint paint = new Paint();
        // Values come from the view's XML first, then from the theme's sdlMaterialDatePickerStyle,
        // then from the SDL_Dialog_MaterialDatePicker style as the fallback.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.attrsFourteen, R.attr.sdlMaterialDatePickerStyle, R.style.SDL_Dialog_MaterialDatePicker);
        // Reads index 3 of StyleableIds.attrsFourteen, or 0 (fully transparent) when unset.
        paint.setColor(obtainStyledAttributes.getColor(3, 0));
        // Recycling returns the TypedArray to its pool, so it must follow the last read.
        obtainStyledAttributes.recycle();
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 120 of 255 makes the colour partly transparent. It must come after setColor, which
        // would otherwise overwrite the alpha.
        paint.setAlpha(120);
        context.getResources().getString(R.string.item_is_selected);
    }


    @Override
    public CharSequence getContentDescription() {
        // Accessibility services get the shown text, whatever content description was set.
        return super.getText();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
