/*
 * Drives validation script 87 of screen 19 in this JVM with the variables that an uninstall from
 * the list with both rows chosen would leave. It checks the script against the install record that
 * MIHelper writes. No record file fails; a record holding only cf-a passes with an iterator over
 * cf-a alone; an emptied record fails.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Validation 87 at uninstall, reading the install record that MIHelper writes. */
class ValidationTest {

    @Test
    void uninstallKeepsOnlyTheRecordedServers(@TempDir Path dir) throws Exception {
        ConsoleInstaller installer = new ConsoleInstaller(dir.toFile());
        // Script 81 runs first, as start runs it before any screen.
        installer.run(81, installer.bean(InstallAction.class, "81"));
        CFServerInfo recorded = new CFServerInfo("cf-a", dir.resolve("a").toString(), null, false);
        CFServerInfo unrecorded = new CFServerInfo("cf-b", dir.resolve("b").toString(), null, false);
        installer.vars.put("customRadio", "list");
        // 1 is the index of Uninstall in the installer's install-or-uninstall question.
        installer.vars.put("installLevel", 1);
        installer.vars.put("CFServers", new Object[]{"cf-a", "cf-b"});
        installer.vars.put("ServerMap", Map.of("cf-a", recorded, "cf-b", unrecorded));
        installer.vars.put("listIndex", new int[]{0, 1});
        InstallerScreen screen = installer.bean(InstallerScreen.class, "19");
        FormEnvironment form = installer.form;

        assertEquals(Boolean.FALSE, installer.run(87, screen, form), "no record file");

        // Adding and then removing cf-b leaves a record file that names only cf-a.
        assertTrue(new MIHelper(recorded, "1").addInstallEntry());
        assertTrue(new MIHelper(unrecorded, "1").addInstallEntry());
        assertTrue(new MIHelper(unrecorded, "1").removeInstallEntry());
        assertEquals(Boolean.TRUE, installer.run(87, screen, form));
        Iterator<?> servers = (Iterator<?>) installer.vars.get("serverIterator");
        assertEquals(recorded, servers.next());
        assertFalse(servers.hasNext());

        assertTrue(new MIHelper(recorded, "1").removeInstallEntry());
        assertEquals(Boolean.FALSE, installer.run(87, screen, form), "no recorded server");
    }
}
