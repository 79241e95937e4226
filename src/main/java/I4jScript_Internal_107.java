/*
 * Install action that reports 50 percent progress with a web.xml detail message. The action's
 * result is the boolean returned by addServletToWebXML on the MIHelper that script 102 stored in
 * "helper".
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

public class I4jScript_Internal_107
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        context.getProgressInterface().setDetailMessage("Adding servlet entry to web.xml");
        context.getProgressInterface().setPercentCompleted(50);

        // If "helper" was never set, the cast passes the null through and the call throws
        // NullPointerException; any other type throws ClassCastException.
        return ((MIHelper) context.getVariable("helper")).addServletToWebXML();
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
