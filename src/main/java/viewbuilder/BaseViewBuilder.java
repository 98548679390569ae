package viewbuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import capability.ActionContainer;
import messaging.action.AbstractMessageAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the structured content's view builders: runs an element's click actions and describes
 * its views for accessibility.
 */
public abstract class BaseViewBuilder implements ViewBuilder {
    public final Context context;
    public View rootView;

    protected BaseViewBuilder(Context context) {
        this.context = context;
    }

    /** Invokes each of the element's actions in order (AbstractMessageAction.execute). */
    public void activateActions(List actions, AbstractMessageAction element) {
        for (Object action : actions) {
            ((AbstractMessageAction) action).execute(this);
        }
    }

    /** A click on the view runs the element's actions (the first only focuses it under a screen reader). */
    public <T extends AbstractMessageAction & ActionContainer> void activateActionsOnClick(T element, View view) {
        view.setOnClickListener(new AccessibilityClickListener(this, element.getMessageActions(), element));
    }

    /** The view's description: the element's kind, then its image's description (or file name), then its label. */
    public void applyContentDescription(View view, String elementDescription, String imageFilename,
                                        String imageContentDescription, String labelContentDescription) {
        List<String> parts = new ArrayList<>();
        parts.add(elementDescription);
        parts.add(TextUtils.isEmpty(imageContentDescription) ? imageFilename : imageContentDescription);
        parts.add(labelContentDescription);
        List<String> given = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.trim().isEmpty()) {
                given.add(part);
            }
        }
        view.setContentDescription(TextUtils.join(", ", given));
    }
}
