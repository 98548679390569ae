/*
 * Gathers the values passed when initialising the SDK: a fixed app id, the given brand id, the
 * given ChatStarter held as a ChatCallback, and a list listener that starts as null.
 */
package com.evdedex.infra;

import app.broadcast2.ListProcessor;

import listeners.ChatCallback;

import app.chat2.ChatStarter;

public class InitEvdeDexProperties {

    public final String appId;
    public final String brandId;
    public ChatCallback settings;
    public ListProcessor listener;

    public InitEvdeDexProperties(String brandId, ChatStarter settings){
        // appId is always this literal and does not come from either argument.
        this.appId = "YOUR_APP_ID";
        this.settings = settings;
        this.brandId = brandId;
        this.listener = null;
    }
}
