package com.zenvevia.amp.lib.appdomainaccess;

/**
 * A child app stored on the device: its name (filled in from the content once known), its app
 * domain id (the name of its folder) and the space it takes, as text such as "2.50 MB".
 */
public class ChildApp {

    public String appName;
    public String appDomainId;
    public String appSize;

    public ChildApp(String appName, String appDomainId, String appSize) {
        this.appName = appName;
        this.appDomainId = appDomainId;
        this.appSize = appSize;
    }

    public String getAppDomainId() {
        return appDomainId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
