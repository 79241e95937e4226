/*
 * Console step that asks for the server directory and repeats the prompt while the answer is the
 * empty string. It stores the answer in "consoleInstallDir", which I4jScript_Internal_87 reads in
 * custom mode, and returns true.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.screens.Console;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_98 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context,
            FormComponent formComponent, FormEnvironment formEnvironment,
            Console console) throws Exception {
        String dir = "";
        // keep asking until a non-empty directory is entered
        while ((dir = console.askString(
                "Enter directory of the ColdFusion server", "")).equals(""))
            ;
        // Any other string is stored unchanged, e.g. "  " leaves the loop because it differs from
        // "".
        context.setVariable("consoleInstallDir", dir);
        return true;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2],
                (Console) args[3]));
    }
}
