package viewstyle;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Applies the chat bubbles' colour resources to their views: text and link colours, and the fill
 * and stroke of a bubble's shape background.
 */
public final class ViewColors {

    private ViewColors() {
    }

    public static void setTextColor(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void setLinkTextColor(TextView view, int colorRes) {
        view.setLinkTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void setBackgroundColor(int colorRes, View view) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    /** Fills the view's shape background with the colour. */
    public static void setGradientColor(int colorRes, View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }

    /** Draws the view's shape background outline in the colour, as wide as the dimension. */
    public static void setStroke2(View view, int colorRes, int widthRes) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            int width = view.getResources().getDimensionPixelSize(widthRes);
            ((GradientDrawable) background.mutate()).setStroke(width, ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}
