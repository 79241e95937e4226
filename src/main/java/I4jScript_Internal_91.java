/*
 * Console step that prints a searching message, then blocks until the scan thread from
 * I4jScript_Internal_82 or _85 has left findServers. It always returns true.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_91 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context,
            FormComponent formComponent, FormEnvironment formEnvironment,
            Console console) throws Exception {
        // The "mutex" variable must already be set, since synchronizing on null throws a
        // NullPointerException.
        console.println("Finding ColdFusion servers...\n");
        // waits until the scan thread releases the mutex
        synchronized (context.getVariable("mutex")) {}
        return true;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2],
                (Console) args[3]));
    }
}
