/*
 * Returns true exactly when "customRadio" is "custom", the value I4jScript_Internal_90 stores.
 * When the variable holds one of those two strings, this is the opposite of
 * I4jScript_Internal_92's test.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_99 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context,
            FormComponent formComponent, FormEnvironment formEnvironment)
            throws Exception {
        return context.getVariable("customRadio").toString().equals("custom");
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2]));
    }
}
