/**
 * Screen action that resets the progress bar to 0 percent; evaluate returns null because eval
 * returns nothing.
 */
public class I4jScript_Internal_105
        extends com.install4j.runtime.installer.helper.Script {
    private void eval(com.install4j.api.context.InstallerContext context,
                      com.install4j.api.screens.InstallerScreen screen) throws Exception {
        context.getProgressInterface().setPercentCompleted(0);
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                (com.install4j.api.screens.InstallerScreen)_scriptParameters[1]);
        return null;
    }

    private static final long serialVersionUID = 1L;
}
