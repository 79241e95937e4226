/*
 * Validates the next ColdFusion server taken from the iterator in "serverIterator" before anything
 * is installed or uninstalled on it. If "validateDir" is not set, it leaves the iterator alone and
 * jumps to screen "19". Otherwise it clears the flag, takes one server, and checks it with a new
 * MIHelper. An invalid server produces an error dialog and a jump to "965", "518" or "19". A valid
 * one has its helper, display name and info stored in context variables for the later scripts, and
 * the installer moves forward one screen. Every path returns true.
 */
import com.install4j.api.Util;
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.CFServerInfo;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

public class I4jScript_Internal_102
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.actions.InstallAction action) throws Exception {
        context.getProgressInterface().setIndeterminateProgress(true);
        // The iterator is consumed only while this flag is TRUE, so one flag set allows at most
        // one next() call.
        if (!context.getBooleanVariable("validateDir")) {
            context.gotoScreen(context.getScreenById("19"));
            return true;
        }

        // The flag is cleared before next(), so re-entering without another script setting it
        // again goes to "19" rather than taking another server.
        context.setVariable("validateDir", Boolean.FALSE);
        java.util.Iterator<CFServerInfo> instances = (java.util.Iterator<CFServerInfo>) context.getVariable("serverIterator");
        // next() throws NoSuchElementException on an exhausted iterator; every script here that
        // sets validateDir to TRUE first checks hasNext().
        CFServerInfo serverInfo = instances.next();
        // For example, name cf1 and home /opt/cf give "cf1 ( /opt/cf ) ", including the trailing
        // space that appears in the status and error texts.
        String serverName = serverInfo.getName() + " ( " + serverInfo.getHome() + " ) ";

        context.getProgressInterface().setStatusMessage("Validating '" + serverName + "'...");
        MIHelper helper = new MIHelper(serverInfo, context.getCompilerVariable("pom.version"));
        // an uninstall may still proceed on a directory that only passes the uninstall check
        if (!helper.isValid() &&
                !(((Integer) context.getVariable("installLevel")).intValue() == 1 && helper.isUninstallValid())) {

            // Determinate progress is restored before the modal error dialog is shown.
            context.getProgressInterface().setIndeterminateProgress(false);
            Util.showErrorMessage("Invalid CF server directory, skipping '" + serverName + "'");

            // Another server remains: set the flag again and loop back through "965"; otherwise go
            // to "518" if an earlier server succeeded, else to "19".
            if (instances.hasNext()) {
                context.setVariable("validateDir", Boolean.TRUE);
                context.gotoScreen(context.getScreenById("965"));
            }
            else if (context.getBooleanVariable("anyInstalled")) {
                context.gotoScreen(context.getScreenById("518"));
            }
            else {
                context.gotoScreen(context.getScreenById("19"));
            }

            return true;
        }

        // Scripts 104, 106–108 and 111–115 read these variables back; a missing "helper" or
        // "serverName" makes them fail with a null dereference.
        context.setVariable("helper", helper);
        context.setVariable("serverName", serverName);
        context.setVariable("serverInfo", serverInfo);
        context.goForward(1, true, true);

        return true;
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1]));
    }

    private static final long serialVersionUID = 1L;
}
