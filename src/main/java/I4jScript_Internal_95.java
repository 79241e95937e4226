/*
 * Puts the supplied progress bar into indeterminate mode, so it animates without a known amount of
 * work. All other arguments are ignored and nothing is returned.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JProgressBar;

public class I4jScript_Internal_95 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, FormComponent formComponent,
            FormEnvironment formEnvironment, JProgressBar progressBar)
            throws Exception {
        progressBar.setIndeterminate(true);
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (FormComponent) args[1],
                (FormEnvironment) args[2], (JProgressBar) args[3]);
        return null;
    }
}
