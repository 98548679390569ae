package attachment;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Builds the title view of the chat's dialogs.
 */
public final class TextViewFactory {

    public static TextView createTitleView(Context context, int titleRes) {
        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        title.setPadding(padding, padding, padding, 0);
        return title;
    }
}
