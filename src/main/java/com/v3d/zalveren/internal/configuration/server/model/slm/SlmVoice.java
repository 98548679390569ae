package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.SurveyTest;
import com.v3d.zalveren.internal.configuration.server.model.slm.voice.VoiceParams;
import java.util.ArrayList;

/**
 * SLM block of the voice service: whether it runs, its location settings, its status computation
 * and the surveys per call status.
 */
public class SlmVoice {
    @Expose
    @SerializedName("enable")
    private boolean enable;
    @Expose
    @SerializedName("gps")
    private Gps gps;
    @Expose
    @SerializedName("voiceparams")
    private VoiceParams voiceparams;
    @Expose
    @SerializedName("surveytest")
    private ArrayList<SurveyTest> surveyTest = new ArrayList<>();

    public boolean isEnable() {
        return enable;
    }

    public Gps getGps() {
        return gps;
    }

    public VoiceParams getVoiceparams() {
        return voiceparams;
    }

    public ArrayList<SurveyTest> getSurveyTest() {
        return surveyTest;
    }
}
