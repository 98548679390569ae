/*
 * Mutable cell location event whose cell and area codes the caller assigns.
 */
package alerting.util;

import app.layout.insets.IntStringAppendHelper;

import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

public final class RadioLocationChangedEvent implements EQKpiEventInterface {
    public int mCid;
    public int mLac;

    @Override
    public int getTbmValue() {
        // A fixed Integer.MAX_VALUE, 2147483647, whatever mCid and mLac hold; the key is null.
        return Integer.MAX_VALUE;
    }

    @Override
    public String getTbmKey() {
        return null;
    }

    @Override
    public String toString() {
        // The builder already ends in "mLac=", so the helper only adds the area code and the
        // closing bracket.
        StringBuilder builder = new StringBuilder("EQRadioLocationChanged [mCid=").append(mCid).append(", mLac=");
        return IntStringAppendHelper.appendIntAndString(mLac, "]", builder);
    }

    @Override
    public long getDate() {
        throw null;
    }

}
