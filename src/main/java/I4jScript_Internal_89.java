/*
 * Switches the server form into list mode. Component "158" is shown and "20" and "1336" are
 * hidden; "1561" is shown only while the ServerScan under "scan" is incomplete. "customRadio"
 * becomes "list", the value I4jScript_Internal_87, _92 and _94 test.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.intergral.fusionreactor.coldfusion.monitor.installer.ServerScan;

public class I4jScript_Internal_89 extends Script {

    private static final long serialVersionUID = 1L;

    private void eval(InstallerContext context, FormComponent formComponent,
            FormEnvironment formEnvironment) throws Exception {
        formEnvironment.getFormComponentById("158").setVisible(true);
        formEnvironment.getFormComponentById("20").setVisible(false);
        formEnvironment.getFormComponentById("1336").setVisible(false);
        // Requires a ServerScan under "scan"; without one this line fails.
        formEnvironment.getFormComponentById("1561").setVisible(
                !((ServerScan) context.getVariable("scan")).isComplete());
        context.setVariable("customRadio", "list");
    }

    protected Object evaluate(Object[] args) throws Exception {
        eval((InstallerContext) args[0], (FormComponent) args[1],
                (FormEnvironment) args[2]);
        return null;
    }
}
