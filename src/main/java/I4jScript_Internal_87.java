/*
 * Turns the server choice into a list of CFServerInfo entries. In "custom" mode the entered
 * directory is matched against the scanned home directories, and if none match a new entry is made
 * from the directory. In "list" mode the selected indices are resolved through "CFServers" and
 * "ServerMap"; when "installLevel" is 1 they are filtered against a serialized installs file. An
 * empty result warns and returns false; otherwise the iterator and flags are published and it
 * returns true.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.FileResolver;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class I4jScript_Internal_87 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context, InstallerScreen screen,
            FormEnvironment formEnvironment) throws Exception {
        List<CFServerInfo> list = new LinkedList<CFServerInfo>();
        if (context.getVariable("customRadio").toString().equals("custom")) {
            // Console installs read the directory asked for by I4jScript_Internal_98, and GUI
            // installs read "realInstallDir".
            String dir = context
                    .getVariable(
                            context.isConsole() ? "consoleInstallDir"
                                    : "realInstallDir").toString();
            boolean found = false;
            for (CFServerInfo server : ((Map<String, CFServerInfo>) context
                    .getVariable("ServerMap")).values()) {
                // Both paths are made absolute before comparing, and File.equals compares path
                // text, so a relative entry resolves against the working directory. The first
                // match wins.
                if (new File(server.getHome()).getAbsoluteFile().equals(
                        new File(dir).getAbsoluteFile())) {
                    list.add(server);
                    found = true;
                    break;
                }
            }
            if (!found) {
                String name = new File(dir).getName();
                // The fallback entry is named after the last path element, e.g. "/opt/srv" gives
                // "srv".
                list.add(new CFServerInfo(name, dir, null, false));
            }
        } else {

            int[] index = (int[]) context.getVariable("listIndex");
            if (index.length == 0) {
                Util
                        .showErrorMessage("There are no servers selected.\n\nIf there are none in the list please enter a custom directory of the server");
                return false;
            }
            Object[] servers = (Object[]) context.getVariable("CFServers");
            Map<String, CFServerInfo> map = (Map<String, CFServerInfo>) context
                    .getVariable("ServerMap");
            for (int i = 0; i < index.length; i++) {
                // An index at or past the end of "CFServers" returns false with no message, e.g.
                // index 3 when there are three names.
                if (index[i] >= servers.length)
                    return false;
                CFServerInfo info = map.get(servers[index[i]].toString());
                // With "installLevel" 1, a selection is kept only if its name matches a record in
                // the installs file, ignoring case. Other levels keep every selection.
                if (((Integer) context.getVariable("installLevel")).intValue() == 1) {
                    ObjectInputStream in = null;
                    try {
                        in = new ObjectInputStream(new FileInputStream(
                                FileResolver.getInstallsPath()));
                        // The file holds an int count followed by three String objects per record.
                        // Only the name is compared; home and date are read just to advance the
                        // stream.
                        int size = in.readInt();
                        for (int j = 0; j < size; j++) {
                            String name = (String) in.readObject();
                            String home = (String) in.readObject();
                            String date = (String) in.readObject();
                            if (name.equalsIgnoreCase(info.getName())) {
                                list.add(info);
                                break;
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // A missing file, or one that ends before the count is reached, aborts the
                        // whole validation with a warning.
                        Util
                                .showWarningMessage("There were no valid servers selected.");
                        return false;
                    } catch (EOFException e) {
                        Util
                                .showWarningMessage("There were no valid servers selected.");
                        return false;
                    } finally {
                        // Runs on every path, including the early returns in the catch blocks.
                        if (in != null)
                            in.close();
                    }
                } else
                    list.add(info);
            }
        }
        if (list.size() == 0) {
            Util
                    .showWarningMessage("There were no valid servers selected.");
            return false;
        } else {
            // Only a non-empty list reaches here, so the published iterator has at least one
            // element.
            context.setVariable("serverIterator", list.iterator());
            context.setVariable("validateDir", Boolean.TRUE);
            context.setVariable("serverMsg", "");
            context.setVariable("anyInstalled", Boolean.FALSE);
        }
        return true;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (InstallerScreen) args[1], (FormEnvironment) args[2]));
    }
}
