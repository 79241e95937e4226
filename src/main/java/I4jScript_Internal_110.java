import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Screen condition that is true only when "installLevel" equals 1, the level at which script 102
 * accepts a directory that passes only the uninstall check.
 */
public class I4jScript_Internal_110
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.screens.InstallerScreen screen) throws Exception {
        // An unset variable gives NullPointerException on unboxing; a non-Integer value gives
        // ClassCastException.
        if (((Integer) context.getVariable("installLevel")) == 1) {
            return true;
        }
        else {
            return false;
        }
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.screens.InstallerScreen)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
