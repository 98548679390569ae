/*
 * Function1 that takes an Android Context and returns a player view for the video id captured at
 * construction, by calling createPlayerView on each call.
 */
package com.orange.ob1.compose.components;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class YoutubePlayerLambda implements Function1 {
    public final String $videoId;

    public YoutubePlayerLambda(String str) {
        this.$videoId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.$videoId;
        return YoutubePlayerKt.createPlayerView((Context) obj, str);
    }
}
