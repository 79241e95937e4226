/*
 * Screen condition that returns the installer variable "validateDir" as a wrapped boolean, with
 * the context and screen cast from the parameter array.
 */
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_101
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.screens.InstallerScreen screen) throws Exception {
        // Scripts in this document set this flag to TRUE only after the server iterator's
        // hasNext() returns true.
        return context.getBooleanVariable("validateDir");
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.screens.InstallerScreen)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
