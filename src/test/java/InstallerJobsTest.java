/*
 * Runs ConsoleInstaller in a second JVM with this JVM's class path, its install record under the
 * temp folder and its scan limited to the temp "scan" folder. Answers are typed on its standard
 * input, and the servers' files and the printed summaries are checked afterwards. Each test starts
 * from two copies of stubs/server/coldfusion, coldfusion-a and coldfusion-b, which the answers
 * number 1 and 2.
 */
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The installer's jobs, run as a user runs them: the stand-in in its own JVM, answered on its console. */
class InstallerJobsTest {

    /**
     * Relative to a server's home: the copies are standalone servers, so the jar goes in lib.
     */
    static final String JAR = "lib/cfmonitor-extensions-" + ConsoleInstaller.VERSION + ".jar";
    static final String ENTRY = "<servlet-name>CFMonitorExtensions</servlet-name>";

    @TempDir
    Path dir;
    Path a;
    Path b;

    /** Two copies of the server stand-in where the scan looks. */
    @BeforeEach
    void servers() throws IOException {
        a = copy(Paths.get("stubs/server/coldfusion"), dir.resolve("scan/coldfusion-a"));
        b = copy(Paths.get("stubs/server/coldfusion"), dir.resolve("scan/coldfusion-b"));
    }

    static Path copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // Files.walk gives each folder before its contents, so copying the folder, which makes an
        // empty one, comes before the files inside it; the cast to Iterable lets the IOException
        // of Files.copy escape the loop, which a lambda couldn't.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(from.relativize(file).toString()));
            }
        }
        return to;
    }

    /** A jar that can't be deleted, as a running server holds it: a folder that isn't empty. */
    static void hold(Path jar) throws IOException {
        // The jar's path becomes a folder holding another folder; File.delete fails on a non-empty
        // folder, so MIHelper.deleteJar returns false as it would for a locked file.
        Files.createDirectories(jar.resolve("in-use"));
    }

    static int entries(Path server) throws IOException {
        // split with limit -1 keeps trailing empty pieces, so the count is pieces minus one even
        // when the entry ends the text; "x" + ENTRY + "y" gives 2 pieces, one entry.
        return Files.readString(server.resolve("wwwroot/WEB-INF/web.xml")).split(ENTRY, -1).length - 1;
    }

    /** One run of the installer; the test types its answers. */
    final class Run {
        final Process process;
        final StringBuffer output = new StringBuffer();
        final Thread reader;

        Run() throws IOException {
            process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                    "-Dinstaller.dir=" + dir.resolve("installer"), "-Dcf.scan.dirs=" + dir.resolve("scan"),
                    "ConsoleInstaller").redirectErrorStream(true).start();
            // Draining the output on its own thread keeps the child from blocking on a full pipe
            // while the test waits; output is a StringBuffer because this thread writes it while
            // the test thread reads it.
            reader = new Thread(() -> {
                try (Reader in = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                    char[] buffer = new char[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        output.append(buffer, 0, n);
                    }
                } catch (IOException e) {
                    output.append(e);
                }
            });
            reader.start();
        }

        Run type(String... lines) throws IOException {
            for (String line : lines) {
                process.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
            process.getOutputStream().flush();
            return this;
        }

        Run waitFor(String text) throws InterruptedException {
            // Polls every 20 ms, at most 1500 times, so about 30 seconds, then fails with the
            // output so far.
            for (int i = 0; !output.toString().contains(text); i++) {
                assertTrue(i < 1500, "waited for \"" + text + "\" in:\n" + output);
                Thread.sleep(20);
            }
            return this;
        }

        String end() throws Exception {
            // Closing standard input ends the answers; joining the reader after the exit makes the
            // returned output complete.
            process.getOutputStream().close();
            assertTrue(process.waitFor(60, TimeUnit.SECONDS), output.toString());
            reader.join();
            return output.toString();
        }
    }

    String run(String... lines) throws Exception {
        return new Run().type(lines).end();
    }

    @Test
    void installsIntoAServerFromTheList() throws Exception {
        Files.createFile(a.resolve("lib/cfmonitor-extensions-0.9.jar"));
        // Installs into coldfusion-a, answers y to do more, installs into it again and stops; the
        // old 0.9 jar is removed and web.xml still holds one entry.
        String out = run("i", "l", "1", "y", "i", "l", "1", "n");
        assertTrue(Files.isRegularFile(a.resolve(JAR)), out);
        assertFalse(Files.exists(a.resolve("lib/cfmonitor-extensions-0.9.jar")));
        assertEquals(1, entries(a));
        assertTrue(out.contains("have been installed.\n\nPlease restart the following servers to complete installation:\n\n"
                + "coldfusion-a ( " + a + " ) \n"), out);
    }

    @Test
    void uninstallsFromTheRecordedServers() throws Exception {
        run("i", "l", "1", "n");
        // coldfusion-b was never installed, so only coldfusion-a follows the restart line; a third
        // run then finds no recorded server.
        String out = run("u", "l", "1,2", "n");
        assertFalse(Files.exists(a.resolve(JAR)), out);
        assertEquals(0, entries(a));
        assertTrue(out.contains("have been uninstalled.\n\nPlease restart the following servers to complete uninstallation:\n\n"
                + "coldfusion-a ( " + a + " ) \n\n"), out);
        assertTrue(run("u", "l", "1").contains("There were no valid servers selected."));
    }

    @Test
    void installsIntoATypedFolder() throws Exception {
        Path typed = copy(Paths.get("stubs/server/coldfusion"), dir.resolve("typed"));
        String out = run("i", "f", typed.toString(), "n");
        assertTrue(Files.isRegularFile(typed.resolve(JAR)), out);
        assertEquals(1, entries(typed));
        assertTrue(out.contains("typed ( " + typed + " ) "), out);
    }

    @Test
    void anEmptySelectionAsksAgain() throws Exception {
        // An empty answer selects no rows, so validation sends the installer back to the
        // selection, where the next answers install into coldfusion-a.
        String out = run("i", "l", "", "i", "l", "1", "n");
        assertTrue(out.contains("There are no servers selected."), out);
        assertTrue(Files.isRegularFile(a.resolve(JAR)));
    }

    @Test
    void anInvalidServerIsSkippedAndTheNextIsStillDone() throws Exception {
        // Waiting for the list's prompt deletes web.xml after the scan has accepted coldfusion-a
        // but before the installer works on it.
        Run run = new Run().type("i", "l").waitFor("Servers by number");
        Files.delete(a.resolve("wwwroot/WEB-INF/web.xml"));
        String out = run.type("1,2", "n").end();
        assertTrue(out.contains("Invalid CF server directory, skipping 'coldfusion-a ( " + a + " ) '"), out);
        assertTrue(Files.isRegularFile(b.resolve(JAR)));
        assertFalse(Files.exists(a.resolve(JAR)));
    }

    @Test
    void retryInstallsOnceTheJarIsFreed() throws Exception {
        hold(a.resolve(JAR));
        // The held jar makes the installer stop and offer Retry; freeing it before typing r lets
        // the retry succeed.
        Run run = new Run().type("i", "l", "1").waitFor("click Retry");
        Files.delete(a.resolve(JAR + "/in-use"));
        String out = run.type("r", "n").end();
        assertTrue(Files.isRegularFile(a.resolve(JAR)), out);
        assertTrue(out.contains("have been installed."), out);
    }

    @Test
    void skippingTheLastServerKeepsTheFirstInTheInstallSummary() throws Exception {
        hold(b.resolve(JAR));
        // s skips coldfusion-b, whose jar is held; the summary still names coldfusion-a and ends
        // there.
        String out = run("i", "l", "1,2", "s", "n");
        assertTrue(out.contains("have been installed.\n\nPlease restart the following servers to complete installation:\n\n"
                + "coldfusion-a ( " + a + " ) \n\n"), out);
        assertTrue(Files.isRegularFile(a.resolve(JAR)));
    }

    @Test
    void skippingTheLastServerKeepsTheFirstInTheUninstallSummary() throws Exception {
        run("i", "l", "1,2", "n");
        // Installed into both, then b's jar is swapped for a held folder so the uninstall can't
        // delete it.
        Files.delete(b.resolve(JAR));
        hold(b.resolve(JAR));
        String out = run("u", "l", "1,2", "s", "n");
        assertTrue(out.contains("have been uninstalled.\n\nPlease restart the following servers to complete uninstallation:\n\n"
                + "coldfusion-a ( " + a + " ) \n\n"), out);
        assertFalse(Files.exists(a.resolve(JAR)));
    }
}
