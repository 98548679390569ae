// Stand-in for the trust-badge consent SDK (not served): the look and texts the app sets at start.
package com.orange.essentials.otb.manager;

public class Customization {
    private boolean useSoshTheme;
    private String abTestVersion;
    private boolean useDarkMode;
    private String noticeInformationContent;

    public void setUseSoshTheme(boolean value) { useSoshTheme = value; }
    public void setAbTestVersion(String value) { abTestVersion = value; }
    public void setUseDarkMode(boolean value) { useDarkMode = value; }
    public void setNoticeInformationContent(String value) { noticeInformationContent = value; }
}
