/*
 * Install action that reports 100 percent progress with an installs-list detail message. The
 * action's result is the boolean returned by addInstallEntry on the MIHelper stored in "helper".
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

public class I4jScript_Internal_108
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        context.getProgressInterface().setDetailMessage("Updating installs list");
        context.getProgressInterface().setPercentCompleted(100);

        // This fails with a null dereference if the validation script never stored a helper for
        // the current server.
        return ((MIHelper) context.getVariable("helper")).addInstallEntry();
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
