package com.evdedex.infra.ui.view.sticky;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the conversation's message list (ChatMessageListRecyclerView): a vertical
 * list that keeps how far the list is lifted above a snackbar (StickyHeadersBehavior sets it).
 */
public class StickyHeadersLinearLayoutManager extends LinearLayoutManager {

    /** How far the list is lifted (StickyHeadersBehavior), 0 without a snackbar. */
    public float translationY;

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }
}
