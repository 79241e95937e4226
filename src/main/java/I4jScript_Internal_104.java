import com.install4j.api.Util;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

import javax.swing.JOptionPane;

public class I4jScript_Internal_104
        extends com.install4j.runtime.installer.helper.Script {
    private void eval(com.install4j.api.context.InstallerContext context,
                      com.install4j.api.screens.InstallerScreen screen) throws Exception {
        // The loop calls both deletes on every pass; it returns only when both succeed.
        context.setVariable("type", "Installation");
        MIHelper helper = (MIHelper) context.getVariable("helper");
        String serverName = context.getVariable("serverName").toString();
        String message = "The ColdFusion Server is currently running. Please stop the '" + serverName + "' server and click Retry.\n\nClick Skip to skip installation into this server.";
        // keep retrying until both jars are deleted or the user chooses Skip
        do {
            boolean jarLeft = !helper.deleteJar();
            boolean oldJarLeft = !helper.deleteOldJar();
            if (!(jarLeft | oldJarLeft)) {
                return;
            }
        }
        while (Util.showOptionDialog(message, new String[]{"Retry", "Skip"}, JOptionPane.INFORMATION_MESSAGE) == 0);

        // Skipped server: go on to the next one through screen "965". If none is left, ask for a
        // server reload and end on "518"; "anyInstalled" keeps what earlier servers set.
        boolean hasNext = ((java.util.Iterator) context.getVariable("serverIterator")).hasNext();
        if (hasNext) {
            context.setVariable("validateDir", Boolean.TRUE);
            context.gotoScreen(context.getScreenById("965"));
        }
        else {
            context.setVariable("reloadServers", Boolean.TRUE);
            context.gotoScreen(context.getScreenById("518"));
        }
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                (com.install4j.api.screens.InstallerScreen)_scriptParameters[1]);
        return null;
    }

    private static final long serialVersionUID = 1L;
}
