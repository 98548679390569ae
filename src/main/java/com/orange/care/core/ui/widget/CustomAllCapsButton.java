/*
 * Text view that shows any text given to it in upper case, converting inside setText instead of
 * through a style flag.
 */
package com.orange.care.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomAllCapsButton extends TextView {
    

    public CustomAllCapsButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    public final void setText(CharSequence charSequence, BufferType bufferType) {
        // Converts with the default locale, and null stays null. toString drops any spans in
        // styled text.
        super.setText(charSequence == null ? null : charSequence.toString().toUpperCase(), bufferType);
    }
}
