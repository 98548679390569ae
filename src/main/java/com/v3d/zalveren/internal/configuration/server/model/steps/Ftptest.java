package com.v3d.zalveren.internal.configuration.server.model.steps;

import java.util.ArrayList;

/**
 * An FTP test step: its url entries in server order and whether it waits for user
 * activity (read by FtptestDeserializer).
 */
public class Ftptest extends Step {
    private ArrayList<Ftptesturl> ftptesturl = new ArrayList<>();
    private boolean useractivity;

    public ArrayList<Ftptesturl> getFtptesturl() {
        return ftptesturl;
    }

    public void setFtptesturl(ArrayList<Ftptesturl> ftptesturl) {
        this.ftptesturl = ftptesturl;
    }

    public boolean isUseractivity() {
        return useractivity;
    }

    public void setUseractivity(boolean useractivity) {
        this.useractivity = useractivity;
    }
}
