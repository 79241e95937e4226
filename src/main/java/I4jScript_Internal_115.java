/*
 * Runs after a server is uninstalled. It appends the server's name and a newline to "serverMsg",
 * and if more servers remain it sets validateDir and jumps to screen "965" for the next one. In
 * every case it sets anyInstalled and reloadServers to TRUE and returns true.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_115
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        String serversRemoved = context.getVariable("serverMsg").toString();
        String removedStr = context.getVariable("serverName").toString();
        // For example, serverMsg "" plus serverName "b" gives "b\n"; toString throws
        // NullPointerException if either variable is unset.
        context.setVariable("serverMsg", serversRemoved + removedStr + "\n");

        boolean hasNext = ((java.util.Iterator) context.getVariable("serverIterator")).hasNext();
        if (hasNext) {
            context.setVariable("validateDir", Boolean.TRUE);
            context.gotoScreen(context.getScreenById("965"));
        }

        // The uninstall path reuses anyInstalled, which scripts 116 and 117 read to choose the
        // "have been uninstalled" wording.
        context.setVariable("anyInstalled", Boolean.TRUE);
        context.setVariable("reloadServers", Boolean.TRUE);
        return true;
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
