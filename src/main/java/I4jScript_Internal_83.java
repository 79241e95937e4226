/*
 * Ignores both the installer context and the action, and always returns an empty string, which
 * evaluate hands to PrimitiveWrapper.wrap.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_83 extends Script {

    private static final long serialVersionUID = 1L;

    private Object eval(InstallerContext context, InstallAction action)
            throws Exception {
        return "";
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (InstallAction) args[1]));
    }
}
