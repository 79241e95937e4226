package com.intergral.fusionreactor.coldfusion.monitor.installer;

import java.io.File;

/**
 * Where the installer keeps its own files: the record of the servers it has installed into.
 */
public class FileResolver {

    static final String INSTALLS_FILE = "installs.dat";

    private static String extensionsPath;

    public static void setExtensionsPath(String path) {
        extensionsPath = path;
    }

    public static String getInstallsPath() {
        return new File(extensionsPath, INSTALLS_FILE).getPath();
    }
}
