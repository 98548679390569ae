/*
 * Builds a reusable tappable block from an inflated layout holding a title, a subtitle, an icon
 * and a "new" ribbon, all styled from XML attributes read once in the constructor. Clicks land on
 * the inner root layout, which calls this view's onClick, and that forwards them to whatever
 * listener was stored through setOnClickListener. Because setOnClickListener is overridden to only
 * store the listener, no listener is ever attached to the block itself. Title and subtitle can
 * also be changed later through the two setters.
 */
package com.orange.labs.usagesqualityui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.orange.mysosh.R;

import theme.ThemeAttributes;

public class CustomBlocView extends RelativeLayout implements View.OnClickListener {


    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ImageView newRibbonView;

     /**
      * Holds the caller's listener; while it is null, clicks are ignored.
      */
     public View.OnClickListener clickListener = null;

    public CustomBlocView(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below resolve inside this block.
        LayoutInflater.from(context).inflate(R.layout.common_custom_bloc, this);

        RelativeLayout rootLayout = findViewById(R.id.common_custom_bloc_rl_root_layout);
        titleView = findViewById(R.id.common_custom_bloc_tv_title);
        subtitleView = findViewById(R.id.common_custom_bloc_tv_subtitle);
        iconView = findViewById(R.id.common_custom_bloc_iv_icon);
        newRibbonView = findViewById(R.id.common_custom_bloc_iv_new_ribon);


        // The integer indices below follow the order of ThemeAttributes.attributeIds;
        // reordering that array changes which attribute each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttributes.attributeIds, 0, 0);

        try{
            //Custom background and colors
            int blocBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.functional_dark_grey));
            // Defaults to the background color, so without a pressed color the ripple shows the
            // same color as the block.
            int blockBackgroundWhenPressedColor = typedArray.getColor(1, blocBackgroundColor);

            Drawable backgroundDrawable = rootLayout.getBackground();
            // With a ripple background, both the shape inside it and the ripple color are
            // recolored; any other background is replaced by a flat color.
            if ((backgroundDrawable instanceof RippleDrawable)) {
                backgroundDrawable.setTint(blocBackgroundColor);
                // Assumes the ripple's first layer is a GradientDrawable; any other drawable type
                // there makes this cast throw.
                GradientDrawable shape = (GradientDrawable) ((RippleDrawable) backgroundDrawable).getDrawable(0);
                shape.setColor(blocBackgroundColor);
                ((RippleDrawable) backgroundDrawable).setColor(ColorStateList.valueOf(blockBackgroundWhenPressedColor));
            }else{
                rootLayout.setBackgroundColor(blocBackgroundColor);
            }

            int blocTextColor =  typedArray.getColor(6, ContextCompat.getColor(context, R.color.black));
            titleView.setTextColor(blocTextColor);
            subtitleView.setTextColor(blocTextColor);

            //Custom Title
            String title = typedArray.getString(7);
            // A missing title attribute leaves whatever text the layout already defines.
            if (title != null) {
                titleView.setText(title);
            }

            //Custom Subtitle
            String subTitle = typedArray.getString(5);
            if (subTitle != null) {
                subtitleView.setText(subTitle);
            }

            //Custom OnClickListener
            rootLayout.setOnClickListener(this);

            //Custom Icon
            int iconResId = typedArray.getResourceId(3, NO_ID);
            // NO_ID is -1, so this branch runs only when an icon resource was given; without one
            // the icon is removed from layout entirely.
            if(iconResId != -1){
                iconView.setBackground(ContextCompat.getDrawable(context, iconResId));
            }
            else{
                iconView.setVisibility(View.GONE);
            }

            iconView.setContentDescription(getContext().getString(R.string.button_a11y));

            //Custom NewRibon
            boolean newRibonVisibility = typedArray.getBoolean(4, false);
            // The ribbon stays hidden unless the attribute is explicitly true.
            if (newRibonVisibility) {
                newRibbonView.setVisibility(View.VISIBLE);
            }
            else{
                newRibbonView.setVisibility(View.GONE);
            }

            //Custom Size
            int minBlocHeight = typedArray.getInteger(2, 0);

            // The attribute is an integer in dp; zero or a negative value keeps the layout's own
            // height.
            if (minBlocHeight > 0) {
                float scale = getContext().getResources().getDisplayMetrics().density;
                // Converts dp to pixels, rounding to the nearest pixel: 48 dp at density 2.625
                // gives 126 + 0.5, truncated to 126 px.
                int dpHeightInPx = (int) (minBlocHeight * scale + 0.5f);
                // New params replace the previous ones, so the root becomes wrap-content wide with
                // the computed fixed height.
                rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpHeightInPx));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a cast or lookup above throws.
            typedArray.recycle();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v != null && clickListener != null) {
            // Passes the clicked view's parent rather than the clicked root layout itself to the
            // stored listener.
            clickListener.onClick((View) v.getParent());
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only stores the listener; clicks reach it through the root layout's listener registered
        // in the constructor.
        clickListener = listener;
    }

    public void setSubTitle(String subTitle){
        subtitleView.setText(subTitle);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }


}
