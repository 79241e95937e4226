/*
 * Starts a background server scan and publishes its state as installer variables: the ServerScan
 * goes under "scan", its map under "ServerMap", and the map's keys as the "CFServers" array. It
 * also resets "reloadServers" to false and "customRadio" to "list".
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.ServerScan;

import java.util.Map;

public class I4jScript_Internal_82 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context, InstallAction action)
            throws Exception {
        ServerScan ss = new ServerScan();
        context.setVariable("scan", ss);
        new Thread(new Runnable() {
            public void run() {
                Object mutex = new Object();
                // The lock is published and held for the whole findServers call, so another script
                // that synchronizes on "mutex" after this point waits until the scan returns.
                context.setVariable("mutex", mutex);
                synchronized (mutex) {
                    ss.findServers();
                }
            }
        }).start();
        // The map is read right after the thread starts, without waiting for the scan to finish.
        Map<String, CFServerInfo> map = ss.getServerMap();
        context.setVariable("CFServers", map.keySet().toArray());
        context.setVariable("ServerMap", map);
        context.setVariable("reloadServers", Boolean.FALSE);
        context.setVariable("customRadio", "list");
        // The action always reports success.
        return true;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (InstallAction) args[1]));
    }
}
