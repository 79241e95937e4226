/*
 * Copies the selected server's home directory into "realInstallDir" and then re-initializes form
 * component "20". A null value leaves both untouched.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;

import java.util.Map;

public class I4jScript_Internal_93 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, FormComponent formComponent,
            FormEnvironment formEnvironment, Object variableValue)
            throws Exception {
        if (variableValue != null) {
            // The value is used as a "ServerMap" key; a name with no entry makes get return null
            // before getHome is called.
            context
                    .setVariable(
                            "realInstallDir",
                            ((Map<String, CFServerInfo>) context
                                    .getVariable("ServerMap"))
                                    .get(variableValue).getHome());
            formEnvironment.getFormComponentById("20").initialize();
        }
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (FormComponent) args[1],
                (FormEnvironment) args[2], args[3]);
        return null;
    }
}
