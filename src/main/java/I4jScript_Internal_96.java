/*
 * Returns false unconditionally, ignoring the context, form component, environment and progress
 * bar it is given.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.JProgressBar;

public class I4jScript_Internal_96 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context,
            FormComponent formComponent, FormEnvironment formEnvironment,
            JProgressBar progressBar) throws Exception {
        // A constant result, so no installer variable or component state can change it.
        return false;
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2],
                (JProgressBar) args[3]));
    }
}
