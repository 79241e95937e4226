/*
 * Runs after a server succeeds. It appends the server's name and a newline to "serverMsg", and if
 * more servers remain it sets validateDir and jumps to screen "965" so the next one gets
 * validated. In every case it sets anyInstalled and reloadServers to TRUE and returns true.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_109
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        String serversInstalled = context.getVariable("serverMsg").toString();
        String installedStr = context.getVariable("serverName").toString();
        // For example, serverMsg "a\n" plus serverName "b" gives "a\nb\n"; the finish scripts
        // print this list verbatim.
        context.setVariable("serverMsg", serversInstalled + installedStr + "\n");

        boolean hasNext = ((java.util.Iterator) context.getVariable("serverIterator")).hasNext();
        // When no server remains, no jump is made here.
        if (hasNext) {
            context.setVariable("validateDir", Boolean.TRUE);
            context.gotoScreen(context.getScreenById("965"));
        }

        // Both flags are set after the gotoScreen call in either branch, so the finish scripts see
        // anyInstalled as TRUE.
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
