package app.pager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.messages.list.AppointmentHandler;

import messaging.action.AbstractMessageAction;

import viewbuilder.ImageLoader;
import viewbuilder.ViewBuilderVisitor;

import com.orange.mysosh.R;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
    public ArrayList items;
    public ImageLoader presenter;
    public ImageLoader itemFactory;
    public Context context;
    public boolean compact;
    public boolean enabled;
    public AppointmentHandler lifecycleCallbacks;

    @Override
    public final int getCount() {
        // The page count is the item count, so items must be set before the pager queries it.
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page layout itself, so a view matches only its own key.
        return view == o;
    }

    @Override
    public final float getPageWidth(int position) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Content fraction plus 0.1, scaled by font scale. A fraction of 0.8 gives 0.9 at font
        // scale 1.0 and 1.17 at 1.3.
        return (getContentWidthPercentage() + 0.1f) * displayMetrics.scaledDensity
                / displayMetrics.density;
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {

        ViewBuilderVisitor itemView = new ViewBuilderVisitor(context, lifecycleCallbacks, presenter, null, compact, enabled);
        itemView.pagerAdapter = this;
        // Every item must be an AbstractMessageAction or this cast throws.
        AbstractMessageAction messageAction = (AbstractMessageAction) items.get(position);
        messageAction.execute(itemView);

        // wrap in a local vertical layout
        LinearLayout layout = new LinearLayout(collection.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The position tag lets a page listener find this page among the pager's children.
        layout.setTag(position);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(itemView.rootView, lp);

        collection.addView(layout);
        // The same layout is the page key, and destroyItem removes it from the pager.
        return layout;

    }

    @Override
    public final void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    private float getContentWidthPercentage() {
        TypedValue widthPercentage = new TypedValue();
        context.getResources().getValue(R.dimen.structured_content_width_percent, widthPercentage, true);
        float percentage;
        if (widthPercentage.type == TypedValue.TYPE_FRACTION) {
            percentage = widthPercentage.getFraction(1.0f, 1.0f);
        } else {
            // A dimen that is not a fraction gives 0, so getPageWidth then returns just 0.1 times the font
            // scale.
            percentage = 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float maxWidth = displayMetrics.widthPixels * percentage;

        // Multiplying by widthPixels and dividing again cancels out. For example, 0.8 × 1080 = 864
        // and 864 / 1080 = 0.8.
        float widthPercentage2 = maxWidth / displayMetrics.widthPixels;
        return widthPercentage2;
    }

}
