/**
 * Builds the finish text for the graphical UI. It picks one of four messages from installLevel (0
 * means install, any other value uninstall) and from anyInstalled, appending the accumulated
 * serverMsg list when a server succeeded. It then stores the text in "finishMsg" and
 * re-initializes form component "546".
 */
public class I4jScript_Internal_116
        extends com.install4j.runtime.installer.helper.Script {
    private void eval(com.install4j.api.context.InstallerContext context,
                      com.install4j.api.screens.InstallerScreen screen,
                      com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        // In console mode nothing is set here; script 117 prints the equivalent text to the
        // console instead.
        if (!context.isConsole()) {
            String finishMessage;
            // Every value other than 0, not only 1, takes the uninstall wording.
            if (((Integer) context.getVariable("installLevel")) == 0) {
                if (context.getBooleanVariable("anyInstalled")) {
                    // serverMsg already ends each server with a newline, so the list needs no
                    // extra separator.
                    finishMessage =
                            "The FusionReactor Extensions for ColdFusion have been installed.\n\n" +
                                    "Please restart the following servers to complete installation:\n\n" +
                                    context.getVariable("serverMsg").toString();
                }
                else {
                    // If anyInstalled was never set, getBooleanVariable takes this branch too.
                    finishMessage =
                            "The FusionReactor Extensions for ColdFusion were not installed on any servers.";
                }

            }
            else {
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

            // finishMsg is set before the component is re-initialized, so that initialization
            // happens with the final text in place.
            context.setVariable("finishMsg", finishMessage);
            formEnvironment.getFormComponentById("546").initialize();
        }
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                (com.install4j.api.screens.InstallerScreen)_scriptParameters[1],
                (com.install4j.api.formcomponents.FormEnvironment)_scriptParameters[2]);
        return null;
    }

    private static final long serialVersionUID = 1L;
}
