/*
 * Uninstall action that reports 66 percent progress with a web.xml removal message. The action's
 * result is the boolean returned by removeServletFromWebXML on the MIHelper stored in "helper".
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

public class I4jScript_Internal_113
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        context.getProgressInterface().setDetailMessage("Removing servlet entry from web.xml...");
        context.getProgressInterface().setPercentCompleted(66);

        // A missing helper makes this throw NullPointerException, so script 102 must have accepted
        // the current server first.
        return ((MIHelper) context.getVariable("helper")).removeServletFromWebXML();
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
