package layouts;

import java.util.List;

import messaging.action.TooltipItem;

/** A structured content of several elements (a layout, a carousel): its accessibility text counts them. */
public interface MultiElementAction {
    List<TooltipItem> getElements();
}
