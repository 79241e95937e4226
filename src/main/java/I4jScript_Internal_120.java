import com.install4j.runtime.util.PrimitiveWrapper;

/**
 * Form-component condition that is true only outside console mode. It ignores the JLabel passed as
 * the fourth parameter, just as script 118 ignores its text area.
 */
public class I4jScript_Internal_120
        extends com.install4j.runtime.installer.helper.Script {
    private boolean eval(com.install4j.api.context.InstallerContext context,
                         com.install4j.api.formcomponents.FormComponent formComponent,
                         com.install4j.api.formcomponents.FormEnvironment formEnvironment,
                         javax.swing.JLabel msgLbl) throws Exception {
        // Only the context is read, so every GUI run returns true and every console run returns
        // false.
        return !context.isConsole();
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                        (com.install4j.api.formcomponents.FormComponent)_scriptParameters[1],
                        (com.install4j.api.formcomponents.FormEnvironment)_scriptParameters[2],
                        (javax.swing.JLabel)_scriptParameters[3]));
    }

    private static final long serialVersionUID = 1L;
}
