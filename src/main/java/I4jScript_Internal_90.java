/*
 * Switches the form into custom-directory mode, the reverse of I4jScript_Internal_89. "158" and
 * "1561" are hidden, "20" and "1336" are shown, and "customRadio" becomes "custom", which
 * I4jScript_Internal_87 and _99 test.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_90 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, FormComponent formComponent,
            FormEnvironment formEnvironment) throws Exception {
        formEnvironment.getFormComponentById("158").setVisible(false);
        formEnvironment.getFormComponentById("20").setVisible(true);
        formEnvironment.getFormComponentById("1336").setVisible(true);
        // Hidden unconditionally, whatever the scan state, unlike in list mode.
        formEnvironment.getFormComponentById("1561").setVisible(false);
        context.setVariable("customRadio", "custom");
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (FormComponent) args[1],
                (FormEnvironment) args[2]);
        return null;
    }
}
