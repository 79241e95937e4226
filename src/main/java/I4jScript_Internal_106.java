/*
 * Computes where an installed file goes. It takes the destination file's name, asks the MIHelper
 * stored in "helper" to resolve that name to a path, and returns the path's parent directory
 * wrapped as an Object. Along the way it records the bare file name in "LibHome".
 */
import com.install4j.runtime.util.PrimitiveWrapper;
import com.intergral.fusionreactor.coldfusion.monitor.installer.MIHelper;

import java.io.File;

public class I4jScript_Internal_106
        extends com.install4j.runtime.installer.helper.Script {
    private java.io.File eval(com.install4j.api.context.InstallerContext context,
                              com.install4j.api.actions.InstallAction action,
                              com.install4j.api.context.FileInfo fileInfo) throws Exception {
        MIHelper helper = (MIHelper) context.getVariable("helper");
        String jarName = fileInfo.getDestinationFile().getName();
        // resolve returns a String path; for example, if it returned /cf/lib/x.jar, the method
        // returns the directory /cf/lib.
        File destination = new File(helper.resolve(jarName));
        // The bare name is stored here, not a directory.
        context.setVariable("LibHome", jarName);
        // getParentFile returns null when the resolved path has no parent part, such as a bare
        // file name.
        return destination.getParentFile();
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.actions.InstallAction)_scriptParameters[1],
                        (com.install4j.api.context.FileInfo)_scriptParameters[2]));
    }

    private static final long serialVersionUID = 1L;
}
