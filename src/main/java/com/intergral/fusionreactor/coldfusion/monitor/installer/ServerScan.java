/*
 * Takes each direct subfolder of the search folders whose name starts with "coldfusion", in any
 * case, as a standalone server. Each subfolder of a "jrun*" folder's servers folder becomes a
 * multiserver instance. Only candidates that MIHelper.isValid accepts are kept in the name-keyed
 * map and reported to the listener as they are found. A null report and the complete flag then
 * mark the end.
 */
package com.intergral.fusionreactor.coldfusion.monitor.installer;

import com.install4j.api.Util;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Finds the ColdFusion servers installed in the platform's usual install folders: standalone
 * servers ("coldfusion*" folders) and the instances of multiserver installs ("jrun*" folders).
 * The folders to search can be set with the system property "cf.scan.dirs" (a path list).
 */
public class ServerScan {

    private final File[] searchDirs;
    /**
     * Keys are the folder names as found, sorted; a second server with the same name, such as a
     * "cfusion" instance in two jrun folders, replaces the first.
     */
    private final Map<String, CFServerInfo> serverMap = new ConcurrentSkipListMap<String, CFServerInfo>();
    private volatile ServerScanListener listener;
    private volatile boolean complete;

    public ServerScan() {
        this(defaultSearchDirs());
    }

    ServerScan(File... searchDirs) {
        this.searchDirs = searchDirs;
    }

    private static File[] defaultSearchDirs() {
        String dirs = System.getProperty("cf.scan.dirs");
        if (dirs != null) {
            // The property overrides the platform defaults; its entries are split on
            // File.pathSeparator, which is ";" on Windows and ":" elsewhere.
            return Arrays.stream(dirs.split(File.pathSeparator)).map(File::new).toArray(File[]::new);
        }
        if (Util.isWindows()) {
            return File.listRoots();
        }
        return new File[]{new File(Util.isMacOS() ? "/Applications" : "/opt")};
    }

    public void findServers() {
        for (File parent : searchDirs) {
            // Null for a folder that is missing or can't be read, which is then skipped.
            File[] dirs = parent.listFiles(File::isDirectory);
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String name = dir.getName().toLowerCase(Locale.ROOT);
                if (name.startsWith("coldfusion")) {
                    found(new CFServerInfo(dir.getName(), dir.getPath(), null, false));
                } else if (name.startsWith("jrun")) {
                    File[] instances = new File(dir, "servers").listFiles(File::isDirectory);
                    for (File instance : instances != null ? instances : new File[0]) {
                        File war = new File(instance, "cfusion.ear/cfusion.war");
                        found(new CFServerInfo(instance.getName(), instance.getPath(), war.getPath(), true));
                    }
                }
            }
        }
        // Set before the null report, so a listener reacting to the end already sees isComplete
        // true.
        complete = true;
        tell(null);
    }

    /** Keeps the candidate when it holds a server's files. */
    private void found(CFServerInfo candidate) {
        // The empty version only changes the jar name, which isValid doesn't look at.
        if (new MIHelper(candidate, "").isValid()) {
            serverMap.put(candidate.getName(), candidate);
            tell(candidate);
        }
    }

    private void tell(CFServerInfo server) {
        // Read once, so a listener set to null between the check and the call can't cause a
        // NullPointerException.
        ServerScanListener l = listener;
        if (l != null) {
            l.cfServerFound(server);
        }
    }

    public Map<String, CFServerInfo> getServerMap() {
        return serverMap;
    }

    public void setListener(ServerScanListener listener) {
        this.listener = listener;
    }

    public boolean isComplete() {
        return complete;
    }
}
