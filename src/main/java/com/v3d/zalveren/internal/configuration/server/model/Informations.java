package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.zalveren.external.manager.information.Information;
import java.util.ArrayList;

/**
 * The custom information items the server asks the user for.
 */
public class Informations {
    @Expose
    @SerializedName("custom_information")
    private ArrayList<Information> information;

    public ArrayList<Information> getInformation() {
        return information;
    }

    public Informations(ArrayList<Information> information) {
        this.information = information;
    }

}
