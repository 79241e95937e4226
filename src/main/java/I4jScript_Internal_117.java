import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_117
        extends com.install4j.runtime.installer.helper.Script {
    /**
     * Console version of the finish message. It prints an "Installation Complete" or
     * "Uninstallation Complete" heading, then the same four-way message that script 116 builds,
     * and returns true.
     */
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.formcomponents.FormComponent formComponent,
                         com.install4j.api.formcomponents.FormEnvironment formEnvironment,
                         com.install4j.api.screens.Console console) throws Exception {
        String finishMessage;
        // installLevel 0 selects the install texts and any other value selects the uninstall
        // texts; an unset variable throws NullPointerException here.
        if (((Integer) context.getVariable("installLevel")) == 0) {
            console.println("Installation Complete\n");
            // TRUE only if script 109 or 115 ran for at least one server; in that case serverMsg
            // holds one "name ( home ) " line per server.
            if (context.getBooleanVariable("anyInstalled")) {
                finishMessage =
                        "The FusionReactor Extensions for ColdFusion have been installed.\n\n" +
                                "Please restart the following servers to complete installation:\n\n" +
                                context.getVariable("serverMsg").toString();
            }
            else {
                finishMessage =
                        "The FusionReactor Extensions for ColdFusion were not installed on any servers.";
            }

        }
        else {
            console.println("Uninstallation Complete\n");
            if (context.getBooleanVariable("anyInstalled")) {
                finishMessage =
                        "The FusionReactor Extensions for ColdFusion have been uninstalled.\n\n" +
                                "Please restart the following servers to complete uninstallation:\n\n" +
                                context.getVariable("serverMsg").toString();
            }
            else {
                finishMessage =
                        "The FusionReactor Extensions for ColdFusion were not uninstalled from any servers.";
            }
        }

        // The heading already ends in "\n" and println adds another, so a blank line separates it
        // from the message.
        console.println(finishMessage);
        return true;
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.formcomponents.FormComponent)_scriptParameters[1],
                        (com.install4j.api.formcomponents.FormEnvironment)_scriptParameters[2],
                        (com.install4j.api.screens.Console)_scriptParameters[3]));
    }

    private static final long serialVersionUID = 1L;
}
