/**
 * Form-component action that jumps directly to screen "845" without changing any installer
 * variables; evaluate returns null because eval returns nothing.
 */
public class I4jScript_Internal_119
        extends com.install4j.runtime.installer.helper.Script {
    private void eval(com.install4j.api.context.InstallerContext context,
                      com.install4j.api.formcomponents.FormComponent formComponent,
                      com.install4j.api.formcomponents.FormEnvironment formEnvironment) throws Exception {
        context.gotoScreen(context.getScreenById("845"));
    }

    protected Object evaluate(Object[] _scriptParameters) throws Exception {
        eval((com.install4j.api.context.InstallerContext)_scriptParameters[0],
                (com.install4j.api.formcomponents.FormComponent)_scriptParameters[1],
                (com.install4j.api.formcomponents.FormEnvironment)_scriptParameters[2]);
        return null;
    }

    private static final long serialVersionUID = 1L;
}
