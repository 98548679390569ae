package viewbuilder;

import message.element.ImageElement;
import message.element.LinkElement;
import message.element.MapElement;
import message.element.ParagraphElement;
import message.element.TextElement;
import message.layout.CarouselElement;
import message.layout.LayoutElement;
import message.layout.QuickRepliesElement;

/**
 * Visits the elements of a structured content (AbstractMessageAction.execute), one method a kind
 * of element.
 */
public interface ViewBuilder {
    void visitParagraph(ParagraphElement element);
    void visitText(TextElement element);
    void visitLink(LinkElement element);
    void visitMap(MapElement element);
    void visitImage(ImageElement element);
    void visitLayout(LayoutElement element);
    void visitCarousel(CarouselElement element);
    void visitQuickReplies(QuickRepliesElement element);
}
