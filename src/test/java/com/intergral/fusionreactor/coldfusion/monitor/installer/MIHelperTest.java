/*
 * Checks MIHelper on a standalone server that ServerScanTest.server lays out under the temp
 * folder, home/lib/cfusion.jar and home/wwwroot/WEB-INF/web.xml. The version is 2.0, so the
 * helper's own jar is cfmonitor-extensions-2.0.jar.
 */
package com.intergral.fusionreactor.coldfusion.monitor.installer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MIHelperTest {

    @TempDir
    Path home;
    Path lib;
    Path webXml;
    MIHelper helper;

    @BeforeEach
    void server() throws IOException {
        lib = home.resolve("lib");
        webXml = home.resolve("wwwroot/WEB-INF/web.xml");
        ServerScanTest.server(lib, home.resolve("wwwroot"));
        // A null web root falls back to home/wwwroot, where the web.xml was written.
        helper = new MIHelper(new CFServerInfo("cf", home.toString(), null, false), "2.0");
    }

    /** A jar that can't be deleted, as a running server holds it: a folder that isn't empty. */
    static void held(Path jar) throws IOException {
        // A non-empty folder can't be removed by File.delete, so deleting it fails as it would for
        // a jar a running server holds.
        Files.createDirectories(jar);
        Files.createFile(jar.resolve("in-use"));
    }

    @Test
    void validity() throws IOException {
        assertTrue(helper.isValid());
        // The fresh web.xml has no servlet and there is no jar, so there is nothing to uninstall.
        assertFalse(helper.isUninstallValid());
        Files.createFile(lib.resolve("cfmonitor-extensions-2.0.jar"));
        assertTrue(helper.isUninstallValid());
        // With the jar gone, the servlet entry alone makes uninstall valid.
        assertTrue(helper.deleteJar());
        assertTrue(helper.addServletToWebXML());
        assertTrue(helper.isUninstallValid());
        Files.delete(lib.resolve("cfusion.jar"));
        assertFalse(helper.isValid());
    }

    @Test
    void deletesThisAndOlderJars() throws IOException {
        // No jar yet: deleteJar counts an absent jar as deleted.
        assertTrue(helper.deleteJar());
        Files.createFile(lib.resolve("cfmonitor-extensions-2.0.jar"));
        Files.createFile(lib.resolve("cfmonitor-extensions-1.0.jar"));
        Files.createFile(lib.resolve("other-1.0.jar"));
        // Only jars with the prefix and another version go; the current version and other-1.0.jar
        // stay.
        assertTrue(helper.deleteOldJar());
        assertTrue(Files.exists(lib.resolve("cfmonitor-extensions-2.0.jar")));
        assertFalse(Files.exists(lib.resolve("cfmonitor-extensions-1.0.jar")));
        assertTrue(Files.exists(lib.resolve("other-1.0.jar")));
        assertTrue(helper.deleteJar());
        assertFalse(Files.exists(lib.resolve("cfmonitor-extensions-2.0.jar")));

        held(lib.resolve("cfmonitor-extensions-2.0.jar"));
        // The held 0.9 folder still matches the name filter, so deleteOldJar reports it.
        held(lib.resolve("cfmonitor-extensions-0.9.jar"));
        assertFalse(helper.deleteJar());
        assertFalse(helper.deleteOldJar());
    }

    @Test
    void addsTheServletOnceBeforeTheMappingsAndRemovesIt() throws IOException {
        // A web.xml with a public DOCTYPE and an existing servlet before its mapping; the DTD
        // isn't loaded when it is read.
        Files.writeString(webXml, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n"
                + "<web-app>\n<servlet><servlet-name>CfmServlet</servlet-name></servlet>\n"
                + "<servlet-mapping><servlet-name>CfmServlet</servlet-name></servlet-mapping>\n</web-app>\n");
        assertTrue(helper.addServletToWebXML());
        // The second add finds the entry by its servlet-name and writes nothing.
        assertTrue(helper.addServletToWebXML());
        String xml = Files.readString(webXml);
        assertEquals(1, xml.split("<servlet-name>CFMonitorExtensions</servlet-name>", -1).length - 1);
        assertTrue(xml.indexOf("CFMonitorExtensions") < xml.indexOf("<servlet-mapping>"));
        // The DOCTYPE survives because writeWebXml copies its public and system ids into the
        // output.
        assertTrue(xml.contains("<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\""));

        assertTrue(helper.removeServletFromWebXML());
        assertFalse(Files.readString(webXml).contains("CFMonitorExtensions"));
        assertTrue(Files.readString(webXml).contains("CfmServlet"));
        // Removing an entry that isn't there still succeeds.
        assertTrue(helper.removeServletFromWebXML());

        Files.delete(webXml);
        // Without web.xml the parse throws, so both report failure.
        assertFalse(helper.addServletToWebXML());
        assertFalse(helper.removeServletFromWebXML());
    }
}
