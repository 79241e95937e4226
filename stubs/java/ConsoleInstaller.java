/*
 * Stand-in for the installer that install4j builds from this project: install4j's compiler and a
 * compiled installer can't be had here. It plays the installer's console mode as
 * ../shared/installer-flow.md maps it: the screens in order, their conditions, the variables, and
 * each I4jScript_Internal_NN at its place, called through install4j's own Script.evaluate. The
 * console, its questions and Util's messages and dialogs are install4j's own ConsoleImpl.
 *
 * Settings (system properties): "installer.dir" is sys.installerDir, where the install record is
 * kept (default target/installer); "cf.scan.dirs" is read by ServerScan. The files installed come
 * from stubs/dist, below the folder it runs in.
 */

import com.install4j.api.actions.InstallAction;
import com.install4j.api.beans.Bean;
import com.install4j.api.context.FileInfo;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.installer.helper.console.ConsoleImpl;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ConsoleInstaller implements InvocationHandler {

    /** The compiler variable pom.version: the version of the extensions jar in stubs/dist. */
    static final String VERSION = "1.0.0";
    static final String[] SCREENS = {"845", "before 19", "19", "965", "install", "uninstall", "518"};

    final Map<String, Object> vars = new HashMap<String, Object>();
    final InstallerContext context = (InstallerContext) Proxy.newProxyInstance(
            Script.class.getClassLoader(), new Class<?>[]{InstallerContext.class}, this);
    final FormEnvironment form = bean(FormEnvironment.class, "form");
    final ConsoleImpl console = ConsoleImpl.getInstance();
    private int screen;
    private String next;

    public static void main(String[] args) throws Exception {
        try {
            new ConsoleInstaller(new File(System.getProperty("installer.dir", "target/installer"))).start();
        } catch (UserCanceledException e) {
            System.out.println("\nThe installer was cancelled.");
        }
    }

    ConsoleInstaller(File installerDir) {
        installerDir.mkdirs();
        vars.put("sys.installerDir", installerDir.getAbsolutePath());
        vars.put("frecDir", installerDir.getAbsolutePath());
        InstallerUtil.setConsole(true);
    }

    void start() throws Exception {
        action(81);
        action(82);
        for (screen = 0; screen < SCREENS.length; ) {
            next = null;
            show(SCREENS[screen]);
            screen = next == null ? screen + 1 : Arrays.asList(SCREENS).indexOf(next);
        }
    }

    private void show(String id) throws Exception {
        InstallerScreen s = bean(InstallerScreen.class, id);
        switch (id) {
            case "845":
                console.println("\nWelcome to the installer of the extensions for ColdFusion servers.\n");
                break;
            case "before 19":
                if (test(84, s)) {
                    run(85, s);
                }
                break;
            case "19":
                selectServers(s);
                break;
            case "965":
                if (test(101, s)) {
                    action(102);
                }
                break;
            case "install":
                if (test(103, s) && preActivation(104, s)) {
                    run(105, s);
                    for (File file : new File("stubs/dist").listFiles()) {
                        File dir = (File) run(106, bean(InstallAction.class, "106"), bean(FileInfo.class, file.getName()));
                        Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    action(107);
                    action(108);
                    action(109);
                }
                break;
            case "uninstall":
                if (test(110, s) && preActivation(111, s)) {
                    run(112, s);
                    action(113);
                    action(114);
                    action(115);
                }
                break;
            default:
                run(116, s, form);
                run(117, bean(FormComponent.class, "console handler"), form, console);
                if (console.askYesNo("\nInstall or uninstall on more servers?", false)) {
                    run(119, bean(FormComponent.class, "button"), form);
                }
        }
    }

    /** Runs a screen's pre-activation script; true when it stays on the screen, whose title it shows. */
    private boolean preActivation(int script, InstallerScreen s) throws Exception {
        run(script, s);
        if (next == null) {
            console.println("\n" + vars.get("type"));
        }
        return next == null;
    }

    /** Screen "19": the user's questions, then the validation 87. */
    private void selectServers(InstallerScreen s) throws Exception {
        run(86, s, form);
        vars.put("installLevel", console.askOption("\nInstall or uninstall the extensions?",
                new String[]{"Install", "Uninstall"}, new String[]{"i", "u"}, 0));
        boolean list = console.askOption("Choose the servers",
                new String[]{"From the servers found", "By typing a server's folder"}, new String[]{"l", "f"}, 0) == 0;
        run(list ? 89 : 90, bean(FormComponent.class, "customRadio"), form);
        FormComponent serverList = bean(FormComponent.class, "158");
        if (test(92, serverList, form)) {
            run(91, serverList, form, console);
            Object[] servers = (Object[]) vars.get("CFServers");
            Map<?, ?> map = (Map<?, ?>) vars.get("ServerMap");
            for (int i = 0; i < servers.length; i++) {
                console.println("  " + (i + 1) + ": " + servers[i] + " (" + ((CFServerInfo) map.get(servers[i])).getHome() + ")");
            }
            int[] rows;
            while ((rows = rows(console.askString("Servers by number, such as 1,2", ""), servers.length)) == null) {
                console.println("Type numbers from the list, separated by commas.");
            }
            vars.put("listIndex", rows);
            run(93, serverList, form, rows.length > 0 ? servers[rows[0]] : null);
        }
        FormComponent dir = bean(FormComponent.class, "20");
        if (test(99, dir, form)) {
            run(98, dir, form, console);
        }
        if (!test(87, s, form)) {
            next = "19";
        }
    }

    /** The list's rows (from 0) that an answer such as "1,2" names; null when it names no row. */
    static int[] rows(String answer, int count) {
        String[] parts = answer.trim().isEmpty() ? new String[0] : answer.split(",");
        int[] rows = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                rows[i] = Integer.parseInt(parts[i].trim()) - 1;
            } catch (NumberFormatException e) {
                return null;
            }
            if (rows[i] < 0 || rows[i] >= count) {
                return null;
            }
        }
        return rows;
    }

    /** Calls script NN as install4j does: context and bean first, then the other arguments. */
    Object run(int script, Bean bean, Object... args) throws Exception {
        Script s = (Script) Class.forName("I4jScript_Internal_" + script).getDeclaredConstructor().newInstance();
        return s.evaluate(context, bean, args);
    }

    private boolean test(int script, Bean bean, Object... args) throws Exception {
        return Boolean.TRUE.equals(run(script, bean, args));
    }

    private void action(int script) throws Exception {
        if (!test(script, bean(InstallAction.class, String.valueOf(script)))) {
            console.println("An action failed (script " + script + ").");
        }
    }

    /** The installer context: its variables, its console and its moves between screens. */
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "getVariable":
                return vars.get(args[0]);
            case "getBooleanVariable":
                return Boolean.TRUE.equals(vars.get(args[0]));
            case "setVariable":
                vars.put((String) args[0], args[1]);
                return null;
            case "getCompilerVariable":
                // Only pom.version is known here; any other compiler variable gives null, where an
                // install4j installer gives the value compiled into it.
                return "pom.version".equals(args[0]) ? VERSION : null;
            case "isConsole":
                // Fixed at true here; an install4j installer's context reports whether it actually
                // runs in console mode.
                return true;
            case "getProgressInterface":
                return console;
            case "getScreenById":
                return bean(InstallerScreen.class, (String) args[0]);
            case "gotoScreen":
                next = args[0].toString();
                return null;
            case "goForward":
                // Only the screen count is used, moving that many places along SCREENS;
                // install4j's goForward also takes flags for checking screen conditions and
                // running actions, which are ignored here.
                next = SCREENS[screen + (Integer) args[0]];
                return null;
            default:
                // Every other context method throws here, while install4j's context implements the
                // whole InstallerContext interface.
                throw new UnsupportedOperationException(method.getName());
        }
    }

    /** A screen, action, form component, form or file that answers by its id. */
    <T> T bean(Class<T> type, String id) {
        return type.cast(Proxy.newProxyInstance(Script.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "getFormComponentById":
                    return bean(FormComponent.class, (String) a[0]);
                case "getDestinationFile":
                    return new File(id);
                case "toString":
                    return id;
                // Every other bean method returns null here, and a proxy turns null into a
                // NullPointerException when the method returns a primitive; install4j's beans
                // return their configured values.
                default:
                    return null;
            }
        }));
    }
}
