package com.intergral.fusionreactor.coldfusion.monitor.installer;

import java.io.File;

/**
 * One ColdFusion server: a standalone install or an instance of a multiserver (JRun) install.
 */
public class CFServerInfo {

    private final String name;
    private final String home;
    private final String webRoot;
    private final boolean multiServer;

    /**
     * @param webRoot the folder that holds WEB-INF; null means {@code <home>/wwwroot}
     */
    public CFServerInfo(String name, String home, String webRoot, boolean multiServer) {
        this.name = name;
        this.home = home;
        this.webRoot = webRoot != null ? webRoot : new File(home, "wwwroot").getPath();
        this.multiServer = multiServer;
    }

    public String getName() {
        return name;
    }

    public String getHome() {
        return home;
    }

    public String getWebRoot() {
        return webRoot;
    }

    public boolean isMultiServer() {
        return multiServer;
    }
}
