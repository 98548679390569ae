package app.bbox.model;

import gateway2.ApiResult2;

/**
 * xDSL line information of the box (XdslApi, /v1/wan/xdsl): modulation, sync count, and for each
 * direction the interleave delay, noise, ginp, power, bitrates and attenuation.
 */
public final class XdslInfo implements ApiResult2 {
    public final String mModulation;
    public final int mSyncCount;
    public final int mDownInterleaveDelay;
    public final int mDownNoise;
    public final int mDownGinp;
    public final int mDownPower;
    public final int mDownBitrates;
    public final int mDownAttenuation;
    public final int mUpInterleaveDelay;
    public final int mUpNoise;
    public final int mUpGinp;
    public final int mUpPower;
    public final int mUpBitrates;
    public final int mUpAttenuation;

    public XdslInfo(String modulation, int syncCount, int downInterleaveDelay, int downNoise, int downGinp, int downPower,
                    int downBitrates, int downAttenuation, int upInterleaveDelay, int upNoise, int upGinp, int upPower,
                    int upBitrates, int upAttenuation) {
        mModulation = modulation;
        mSyncCount = syncCount;
        mDownInterleaveDelay = downInterleaveDelay;
        mDownNoise = downNoise;
        mDownGinp = downGinp;
        mDownPower = downPower;
        mDownBitrates = downBitrates;
        mDownAttenuation = downAttenuation;
        mUpInterleaveDelay = upInterleaveDelay;
        mUpNoise = upNoise;
        mUpGinp = upGinp;
        mUpPower = upPower;
        mUpBitrates = upBitrates;
        mUpAttenuation = upAttenuation;
    }

    @Override
    public String toString() {
        return "XdslInfo{mModulation='" + mModulation + "', mSyncCount=" + mSyncCount
                + ", down=[" + mDownInterleaveDelay + ", " + mDownNoise + ", " + mDownGinp + ", " + mDownPower + ", " + mDownBitrates + ", " + mDownAttenuation + "]"
                + ", up=[" + mUpInterleaveDelay + ", " + mUpNoise + ", " + mUpGinp + ", " + mUpPower + ", " + mUpBitrates + ", " + mUpAttenuation + "]}";
    }
}
