/*
 * Returns the current "reloadServers" flag and then sets it to true, so every check after the
 * first sees a reload as pending.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_84 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context, InstallerScreen screen)
            throws Exception {
        // On the first evaluation after I4jScript_Internal_82 has run, this reads false, so that
        // pass returns false.
        boolean refresh = context.getBooleanVariable("reloadServers");
        context.setVariable("reloadServers", Boolean.TRUE);
        return refresh;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (InstallerScreen) args[1]));
    }
}
