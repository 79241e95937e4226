/**
 * Screen action that shows "Uninstalling from '<serverName>'..." and resets progress to 0. It
 * depends on script 102 having stored "serverName", and calling toString on an unset variable
 * throws NullPointerException.
 */
public class I4jScript_Internal_112
        extends com.install4j.runtime.installer.helper.Script {
    private void eval(com.install4j.api.context.InstallerContext context,
                      com.install4j.api.screens.InstallerScreen screen) throws Exception {
        context.getProgressInterface().setStatusMessage("Uninstalling from '" + context.getVariable("serverName").toString() + "'...");
        context.getProgressInterface().setPercentCompleted(0);
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                (com.install4j.api.screens.InstallerScreen)_scriptParameters[1]);
        return null;
    }

    private static final long serialVersionUID = 1L;
}
