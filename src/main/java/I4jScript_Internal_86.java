/*
 * Refreshes the server list form when "reloadServers" is true, reusing the ServerScan stored under
 * "scan". A listener republishes "CFServers" and re-initializes component "158" for each server
 * found later, and a null callback hides component "1561". Components "158" and "350" are also
 * re-initialized at once, "listIndex" is cleared and "installLevel" is reset to 0. "reloadServers"
 * is cleared at the end, so the refresh runs once per request.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.ServerScan;
import com.intergral.fusionreactor.coldfusion.monitor.installer.ServerScanListener;

import java.util.Map;

public class I4jScript_Internal_86 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, InstallerScreen screen,
            FormEnvironment formEnvironment) throws Exception {
        boolean refresh = context.getBooleanVariable("reloadServers");
        if (refresh) {
            // Requires a ServerScan under "scan", as stored by I4jScript_Internal_82 or _85.
            final ServerScan ss = (ServerScan) context.getVariable("scan");
            ss.setListener(new ServerScanListener() {
                public void cfServerFound(CFServerInfo server) {
                    if (server != null) {
                        Map<String, CFServerInfo> map = ss.getServerMap();
                        context.setVariable("CFServers", map.keySet().toArray());
                        formEnvironment.getFormComponentById("158").initialize();
                    } else {
                        formEnvironment.getFormComponentById("1561").setVisible(false);
                    }
                }
            });
            // A finished scan hides "1561" immediately. Otherwise, in list mode under the GUI, the
            // progress detail shows a searching message.
            if (ss.isComplete()) {
                formEnvironment.getFormComponentById("1561").setVisible(false);
            } else if (context.getVariable("customRadio").toString().equals(
                    "list")
                    && !context.isConsole())
                context.getProgressInterface().setDetailMessage(
                        "Finding Servers...");
            // Republishes the keys found so far whether or not the scan is complete, so the list
            // shows partial results.
            context.setVariable("CFServers", ss.getServerMap().keySet()
                    .toArray());
            formEnvironment.getFormComponentById("158").initialize();
            context.setVariable("listIndex", null);
            context.setVariable("installLevel", new Integer(0));
            formEnvironment.getFormComponentById("350").initialize();
            context.setVariable("reloadServers", Boolean.FALSE);
        }
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (InstallerScreen) args[1],
                (FormEnvironment) args[2]);
        return null;
    }
}
