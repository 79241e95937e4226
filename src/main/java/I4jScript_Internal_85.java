/*
 * Starts a fresh server scan in a background thread. While findServers runs, the thread holds the
 * lock stored under "mutex". "CFServers" and "ServerMap" are republished from the new scan, and
 * "scan" is replaced by the new ServerScan. Unlike I4jScript_Internal_82, this leaves
 * "reloadServers" and "customRadio" unchanged and returns nothing.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.ServerScan;

import java.util.Map;

public class I4jScript_Internal_85 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, InstallerScreen screen)
            throws Exception {
        // Declared final so the anonymous Runnable can capture it.
        final ServerScan ss = new ServerScan();
        new Thread(new Runnable() {
            public void run() {
                Object mutex = new Object();
                context.setVariable("mutex", mutex);
                synchronized (mutex) {
                    ss.findServers();
                }
            }
        }).start();
        Map<String, CFServerInfo> map = ss.getServerMap();
        context.setVariable("CFServers", map.keySet().toArray());
        context.setVariable("ServerMap", map);
        context.setVariable("scan", ss);
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (InstallerScreen) args[1]);
        return null;
    }
}
