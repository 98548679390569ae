package viewbuilder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.messages.list.AdapterReference;
import app.pager.ViewPagerAdapter;
import app.messages.list.AppointmentHandler;
import app.ui.layout.TextStyle;
import com.evdedex.lp_structured_content.ui.viewpager.CustomViewPager;
import com.orange.mysosh.R;
import messaging.action.ClickableMessageAction;
import messaging.action.TooltipItem;
import message.element.ImageElement;
import message.element.LinkElement;
import message.element.MapElement;
import message.element.ParagraphElement;
import message.element.TextElement;
import message.layout.CarouselElement;
import message.layout.LayoutElement;
import message.layout.QuickRepliesElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The structured content's view builder (StructuredContentHandler): each element it visits becomes a
 * plain view in the layout being built (text: TextView, button: Button, image: ImageView through the
 * image loader, map: its coordinates, layouts and quick replies: LinearLayout, carousel: a pager of one
 * card a page). viewGroup (rootView) is the outermost layout (a lone element is wrapped in a vertical one).
 */
public class ViewBuilderVisitor extends MapBuilder {
    public final AppointmentHandler appointments;
    public final ImageLoader imageLoader;
    public final OffsetListener offsetListener;
    /** The flags of the row (previous message by an agent, by the consumer), pushed again on reuse. */
    public boolean previousAgent;
    public boolean previousConsumer;
    public AdapterReference adapterReference;
    public ViewGroup viewGroup;
    /** The carousel's pages that this builder draws a card of (ViewPagerAdapter). */
    public ViewPagerAdapter pagerAdapter;
    /** The quick replies' descriptions, one after another (QuickRepliesViewBuilder). */
    public final StringBuilder contentDescriptionBuilder = new StringBuilder();
    /** A quick reply's title is cut to this many characters. */
    static final int QUICK_REPLY_MAX_LENGTH = 25;
    private ViewGroup parent;

    public ViewBuilderVisitor(Context context, AppointmentHandler appointments, ImageLoader imageLoader,
                              OffsetListener offsetListener, boolean readOnly, boolean forceBlock) {
        super(context);
        this.appointments = appointments;
        this.imageLoader = imageLoader;
        this.offsetListener = offsetListener;
        this.previousAgent = readOnly;
        this.previousConsumer = forceBlock;
    }

    @Override
    public void visitParagraph(ParagraphElement element) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.lpmessaging_ui_chat_bubble_sc_element_text_view, null, false);
        view.setText(element.text);
        applyStyle(view, element.style);
        add(view);
    }

    @Override
    public void visitText(TextElement element) {
        Button button = new Button(context);
        button.setText(element.title);
        applyStyle(button, element.style);
        clickable(button, element);
        add(button);
    }

    @Override
    public void visitLink(LinkElement element) {
        TextView view = new TextView(context);
        view.setText(element.caption);
        clickable(view, element);
        add(view);
    }

    @Override
    public void visitMap(MapElement element) {
        TextView view = new TextView(context);
        view.setText(element.latitude + ", " + element.longitude);
        clickable(view, element);
        add(view);
    }

    @Override
    public void visitImage(ImageElement element) {
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        view.setContentDescription(element.caption);
        if (imageLoader != null) {
            imageLoader.loadImage(view, element.url);
        }
        clickable(view, element);
        add(view);
    }

    @Override
    public void visitLayout(LayoutElement element) {
        boolean vertical = "vertical".equals(element.getType());
        LinearLayout layout = group(vertical ? R.id.vertical_layout : View.NO_ID, vertical);
        clickable(layout, element);
        visitAll(layout, element.children);
    }

    @Override
    public void visitCarousel(CarouselElement element) {
        CustomViewPager pager = new CustomViewPager(context);
        pager.setId(R.id.carousel_layout);
        pager.setPageMargin(element.padding);
        ViewPagerAdapter pages = new ViewPagerAdapter();
        pages.context = context;
        pages.items = new ArrayList<>(element.elements);
        pages.presenter = imageLoader;
        pages.lifecycleCallbacks = appointments;
        pages.compact = previousAgent;
        pages.enabled = previousConsumer;
        pager.setAdapter(pages);
        add(pager);
    }

    @Override
    public void visitQuickReplies(QuickRepliesElement element) {
        LinearLayout layout = group(View.NO_ID, false);
        QuickRepliesViewBuilder replies = new QuickRepliesViewBuilder(context, appointments, imageLoader, offsetListener, previousAgent, previousConsumer);
        replies.container = layout;
        replies.maxLength = QUICK_REPLY_MAX_LENGTH;
        replies.adapterReference = adapterReference;
        for (TooltipItem reply : element.replies) {
            replies.quickReplyButton = null;
            reply.execute(replies);
            if (replies.quickReplyButton != null) {
                layout.addView(replies.quickReplyButton);
            }
        }
    }

    private LinearLayout group(int id, boolean vertical) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        add(layout);
        return layout;
    }

    private void visitAll(ViewGroup layout, List<TooltipItem> elements) {
        ViewGroup outer = parent;
        parent = layout;
        for (TooltipItem element : elements) {
            element.execute(this);
        }
        parent = outer;
    }

    private void add(View view) {
        if (parent != null) {
            parent.addView(view);
        } else if (view instanceof ViewGroup) {
            rootView = viewGroup = (ViewGroup) view;
        } else {
            parent = viewGroup = group(View.NO_ID, true);
            parent.addView(view);
        }
    }

    /** A tap runs the element's actions; the view is tagged with them (and its style) for blocking. */
    private void clickable(View view, ClickableMessageAction element) {
        boolean hasActions = !element.getMessageActions().isEmpty();
        view.setTag(R.id.id_tag_contains_any_actions, hasActions);
        if (hasActions) {
            activateActionsOnClick(element, view);
        }
    }

    /** Styles a button as its element asks (QuickRepliesViewBuilder adds its own colours). */
    public void styleButton(TextView button, TextStyle textStyle, boolean useDefaultStyles) {
        applyStyle(button, textStyle);
    }

    private static void applyStyle(TextView view, TextStyle style) {
        view.setTag(R.id.id_tag_element_style, style);
        view.setTypeface(null, (style.isBold() ? Typeface.BOLD : 0) | (style.isItalic() ? Typeface.ITALIC : 0));
        if (style.getTextColor() != null) {
            view.setTextColor(style.getTextColor());
        }
    }
}
