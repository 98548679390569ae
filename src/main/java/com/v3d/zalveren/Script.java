package com.v3d.zalveren;

import android.os.Parcel;
import android.os.Parcelable;

import step.Step2;

import java.util.ArrayList;

/**
 *
 * Parcelable object that represents a script: its id, revision, label, version, sequence and list of steps
 */
public class Script implements Parcelable {


    public int scriptId;
    public int revision;
    public String label;
    public int version;
    public int sequence;
    public ArrayList<Step2> stepList;


    /**
     * Fields are read in the exact order writeToParcel writes them: scriptId, revision, label,
     * version, sequence, then stepList. Any change must be made on both sides.
     */
    public static final Creator<Script> CREATOR = new Creator<Script>() {
        @Override
        public Script createFromParcel(Parcel in) {

            Script script = new Script();

            script.scriptId = in.readInt();
            script.revision = in.readInt();
            script.label = in.readString();
            script.version = in.readInt();
            script.sequence = in.readInt();

            script.stepList = new ArrayList<>();
            // stepList starts empty so that readList fills a fresh list. Step2's class loader
            // is passed so the parcelled steps can be rebuilt.
            in.readList(script.stepList,Step2.class.getClassLoader());

            return script;
        }

        @Override
        public Script[] newArray(int size) {
            return new Script[size];
        }
    };

    @Override
    public String toString() {
        // Expects stepList to be set; a Script left with a null stepList throws
        // NullPointerException here.
        return "Script identifier: "+scriptId+" label:"+label+" stepList:"+stepList.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scriptId);
        dest.writeInt(revision);
        dest.writeString(label);
        dest.writeInt(version);
        dest.writeInt(sequence);
        dest.writeList(stepList);
    }

}
