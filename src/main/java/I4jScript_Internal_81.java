/*
 * Install action that sets FileResolver's extensions path before later steps. On systems other
 * than macOS the path comes from the installer variable "sys.installerDir", and on macOS from
 * "frecDir". It always returns true, so this action itself never reports failure.
 */
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.FileResolver;

public class I4jScript_Internal_81
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        if(!Util.isMacOS()) {
            // The String cast throws ClassCastException if the variable holds another type; a null
            // value passes through to setExtensionsPath.
            FileResolver.setExtensionsPath((String)context.getVariable("sys.installerDir"));
        }
        else {
            // On macOS the path comes from the installer variable "frecDir" instead of the
            // installer directory.
            FileResolver.setExtensionsPath((String)context.getVariable("frecDir"));
        }
        return true;
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
            eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                 (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
