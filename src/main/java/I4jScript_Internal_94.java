/*
 * Returns true exactly when "customRadio" is "list", the same test as I4jScript_Internal_92. The
 * JList and the other form arguments it receives are not consulted.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.JList;

public class I4jScript_Internal_94 extends Script {

    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context,
            FormComponent formComponent, FormEnvironment formEnvironment,
            JList list) throws Exception {
        return context.getVariable("customRadio").toString().equals("list");
    }

    protected Object evaluate(Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext) args[0],
                (FormComponent) args[1], (FormEnvironment) args[2],
                (JList) args[3]));
    }
}
