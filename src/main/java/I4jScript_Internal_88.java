/*
 * Returns true only when the installer runs with a GUI, i.e. when context.isConsole() is false.
 * The form component, environment and text area it receives are not consulted.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.JTextArea;

public class I4jScript_Internal_88 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context, FormComponent formComponent,
            FormEnvironment formEnvironment, JTextArea area) throws Exception {
        return !context.isConsole();
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2],
                (JTextArea) args[3]));
    }
}
