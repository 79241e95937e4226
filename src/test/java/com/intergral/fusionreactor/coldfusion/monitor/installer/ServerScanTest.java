/*
 * Lays out one valid standalone server, one valid multiserver instance and three folders the scan
 * must drop. It then scans the folder and checks the map, the listener's reports and the complete
 * flag.
 */
package com.intergral.fusionreactor.coldfusion.monitor.installer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerScanTest {

    @TempDir
    Path dir;

    /** Puts a server's cfusion.jar in libDir and its web.xml in webRoot/WEB-INF. */
    static void server(Path libDir, Path webRoot) throws IOException {
        Files.createDirectories(libDir);
        Files.createFile(libDir.resolve("cfusion.jar"));
        Files.createDirectories(webRoot.resolve("WEB-INF"));
        Files.writeString(webRoot.resolve("WEB-INF/web.xml"), "<web-app>\n</web-app>\n");
    }

    @Test
    void findsStandaloneServersAndMultiserverInstancesOnly() throws IOException {
        server(dir.resolve("ColdFusion9/lib"), dir.resolve("ColdFusion9/wwwroot"));
        Path war = dir.resolve("JRun4/servers/cfusion/cfusion.ear/cfusion.war");
        // A multiserver instance keeps its lib under the web root, at WEB-INF/cfusion/lib.
        server(war.resolve("WEB-INF/cfusion/lib"), war);
        // Dropped for its name; coldfusion8 and jrun's default instance have the right names but
        // no server files.
        server(dir.resolve("other/lib"), dir.resolve("other/wwwroot"));
        Files.createDirectories(dir.resolve("coldfusion8/lib"));
        Files.createDirectories(dir.resolve("jrun/servers/default"));

        List<CFServerInfo> told = new ArrayList<CFServerInfo>();
        ServerScan scan = new ServerScan(dir.toFile());
        // ServerScanListener has one method, so told::add serves as the listener.
        scan.setListener(told::add);
        scan.findServers();

        assertEquals(Set.of("ColdFusion9", "cfusion"), scan.getServerMap().keySet());
        assertEquals(dir.resolve("ColdFusion9").toString(), scan.getServerMap().get("ColdFusion9").getHome());
        CFServerInfo instance = scan.getServerMap().get("cfusion");
        assertEquals(dir.resolve("JRun4/servers/cfusion").toString(), instance.getHome());
        assertTrue(instance.isMultiServer());
        // Two servers, then the null that ends the scan.
        assertEquals(3, told.size());
        assertTrue(told.containsAll(scan.getServerMap().values()));
        assertNull(told.get(2));
        assertTrue(scan.isComplete());
    }
}
