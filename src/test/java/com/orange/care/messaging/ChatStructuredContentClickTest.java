package com.orange.care.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.test.core.app.ApplicationProvider;

import elements.ElementParser;
import message.element.ImageElement;
import message.element.LinkElement;
import message.element.MapElement;
import message.element.ParagraphElement;
import message.element.TextElement;
import message.layout.CarouselElement;
import message.layout.LayoutElement;
import message.layout.QuickRepliesElement;
import messaging.action.AbstractMessageAction;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.callbacks.ActionLog;
import ui.callbacks.ResultCallback;
import viewbuilder.MapBuilder;
import viewbuilder.MarkerClickListener;

import java.util.ArrayList;
import java.util.List;

/** A tap on a structured content's element runs its actions; under a screen reader the first tap only focuses. */
@RunWith(RobolectricTestRunner.class)
public class ChatStructuredContentClickTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final List<AbstractMessageAction> activated = new ArrayList<>();
    private final List<String> logged = new ArrayList<>();
    private final ResultCallback logger = (type, result) -> logged.add(result);
    private final MapBuilder builder = new MapBuilder(context) {
        @Override public void activateActions(List actions, AbstractMessageAction element) {
            activated.add(element);
            super.activateActions(actions, element);
        }
        @Override public void visitParagraph(ParagraphElement element) { }
        @Override public void visitText(TextElement element) { }
        @Override public void visitLink(LinkElement element) { }
        @Override public void visitMap(MapElement element) { }
        @Override public void visitImage(ImageElement element) { }
        @Override public void visitLayout(LayoutElement element) { }
        @Override public void visitCarousel(CarouselElement element) { }
        @Override public void visitQuickReplies(QuickRepliesElement element) { }
    };

    private static final String MAP = "{\"type\":\"map\",\"la\":48.85,\"lo\":2.35,"
            + "\"click\":{\"actions\":[{\"type\":\"navigate\",\"la\":48.85,\"lo\":2.35}]}}";

    @After
    public void tearDown() {
        ActionLog.entries.remove(logger);
    }

    private void screenReader(boolean on) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(manager).setEnabled(on);
        shadowOf(manager).setTouchExplorationEnabled(on);
    }

    @Test
    public void aTapRunsTheElementsActionsButUnderAScreenReaderAnUnfocusedTapIsDropped() throws Exception {
        ActionLog.entries.add(logger);
        MapElement map = (MapElement) ElementParser.parse(new JSONObject(MAP));
        View view = new View(context);
        builder.activateActionsOnClick(map, view);

        view.performClick();
        assertEquals(List.of(map), activated);

        activated.clear();
        screenReader(true);
        view.performClick();
        assertTrue(activated.isEmpty());
        assertTrue(logged.toString(), logged.get(logged.size() - 1).contains("View is not accessibility focussed"));
    }

    @Test
    public void underAScreenReaderAMarkerTapIsLeftToAClickableParentLayout() throws Exception {
        LayoutElement clickable = (LayoutElement) ElementParser.parse(new JSONObject("{\"type\":\"vertical\",\"elements\":[" + MAP
                + "],\"click\":{\"actions\":[{\"type\":\"publishText\",\"text\":\"carte\"}]}}"));
        LayoutElement plain = (LayoutElement) ElementParser.parse(new JSONObject("{\"type\":\"vertical\",\"elements\":[" + MAP + "]}"));
        MapElement inClickable = (MapElement) clickable.children.get(0);
        MapElement inPlain = (MapElement) plain.children.get(0);

        screenReader(true);
        new MarkerClickListener(builder, inClickable, inClickable.getMessageActions()).onMarkerClick(null);
        new MarkerClickListener(builder, inPlain, inPlain.getMessageActions()).onMarkerClick(null);
        assertEquals(List.of(inPlain), activated);

        screenReader(false);
        new MarkerClickListener(builder, inClickable, inClickable.getMessageActions()).onMarkerClick(null);
        assertEquals(List.of(inPlain, inClickable), activated);
    }
}
